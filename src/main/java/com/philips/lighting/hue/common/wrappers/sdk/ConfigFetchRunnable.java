/*
 * Runs on the main thread after a poll finds the bridge ready, and wraps a ConfigFetchCallable in
 * a device session built from the stored context.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;

import com.philips.lighting.hue.common.support.CallableRunner;

final class ConfigFetchRunnable implements Runnable {
    final SideLoadUpdater owner;
    final Context context;

    ConfigFetchRunnable(SideLoadUpdater myOwner, Context myContext) {
        owner = myOwner;
        context = myContext;
    }

    @Override
    public final void run() {
        new CallableRunner(context).runWithDeviceSession(new ConfigFetchCallable(this));
    }
}
