/*
 * Treats the bridge as ready once its config endpoint answers HTTP 200.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.IOException;

public final class ConfigReadyPoller extends DefaultReadyPoller {
    final SideLoadUpdater owner;

    public ConfigReadyPoller(SideLoadUpdater myOwner, String url, String username, Context context) {
        super(myOwner, url, username, context);
        owner = myOwner;
    }

    @Override
    public final boolean isReady(int counter) throws IOException {
        url = url.replace("updater", "api/" + username + "/config");
        ViewUtils.noOpC();
        return SideLoadUpdater.getResponseCode(url) == 200;
    }
}
