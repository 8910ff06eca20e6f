/*
 * Ends a light search on the main thread by calling onCancel on the owner's LightsListener,
 * skipped when the owner was built with a null listener.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SearchFinishedRunnable implements Runnable {
    final NewLightsSearchCallback owner;

    SearchFinishedRunnable(NewLightsSearchCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewUtils.noOpD();
        if (this.owner.callback != null) {
            this.owner.callback.onCancel();
        }

    }
}
