/*
 * Runnable that hands one intercepted migration URL to BridgeMigrationManager when it runs;
 * MigrationWebViewClient posts it to the main thread.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.BridgeMigrationManager;

final class OpenAppUrlTask
    implements Runnable
{

    final MigrationWebViewClient client;
    final String url;

    OpenAppUrlTask(MigrationWebViewClient migrationwebviewclient, String s)
    {
        super();
        client = migrationwebviewclient;
        url = s;
    }

    @Override
    public final void run()
    {
        BridgeMigrationManager.getInstance().handleUrl(url);
    }
}
