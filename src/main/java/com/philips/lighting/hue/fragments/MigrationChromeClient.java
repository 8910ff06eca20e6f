/*
 * Watches page load progress for MigrationFragment; once the page reaches 100 percent while the
 * fragment is still loading, it logs the migration start, stops loading and shows only the web
 * view.
 */
package com.philips.lighting.hue.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

final class MigrationChromeClient extends WebChromeClient
{
    final MigrationFragment fragment;

    MigrationChromeClient(MigrationFragment migrationfragment)
    {
        super();
        fragment = migrationfragment;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress)
    {
        // A second 100, or one arriving after a timeout or load error, is ignored because each of
        // those has already cleared loading.
        if(progress == 100 && fragment.loading)
        {
        	AppAnalytics.getInstance();
            AppAnalytics.logEvent("BridgeMigration_Started", null);
            fragment.stopLoading();
            fragment.updateViewVisibility(false, true);
        }
    }
}
