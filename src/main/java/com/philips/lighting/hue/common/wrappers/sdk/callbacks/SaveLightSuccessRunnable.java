/*
 * Reports a pending save as succeeded on the main thread: saver gets onTaskSucceeded for the task
 * first, then the listener gets onGroupAdded with the light, or onSceneAdded with the group when
 * no light was given.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SaveLightSuccessRunnable implements Runnable {
    final SaveLightCallback owner;

    SaveLightSuccessRunnable(SaveLightCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViewUtils.noOpD();
        this.owner.saver.onTaskSucceeded(this.owner.lightState);
        if (this.owner.light != null) {
            this.owner.callback.onGroupAdded(this.owner.light);
        } else {
            this.owner.callback.onSceneAdded(this.owner.group);
        }

    }
}
