/*
 * Base poller that holds the upload URL, username and context for subclasses; used on its own it
 * reports ready at once, so polling succeeds on the first check.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import java.io.IOException;

public class DefaultReadyPoller implements ReadyPoller {
    protected String url;
    protected Context context;
    protected String username;
    final SideLoadUpdater owner;

    public DefaultReadyPoller(SideLoadUpdater myOwner, String url, String username, Context context) {
        owner = myOwner;
        this.url = url;
        this.username = username;
        this.context = context;
    }

    @Override
    public boolean isReady(int counter) throws IOException {
        return true;
    }
}
