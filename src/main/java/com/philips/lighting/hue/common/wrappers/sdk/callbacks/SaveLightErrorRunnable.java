/*
 * Reports a failed save on the main thread. It stores the error code on the task and tells saver
 * the task failed, then calls onGroupRemoved with the light, or onSceneRemoved with the group when
 * there is no light.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SaveLightErrorRunnable implements Runnable {
    final SaveLightCallback owner;
    final int errorCode;
    final String errorMessage;

    SaveLightErrorRunnable(SaveLightCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        ViewUtils.noOpA();
        // Set first so that onTaskFailed already sees the code on the task.
        this.owner.lightState.errorCode = this.errorCode;
        this.owner.saver.onTaskFailed(this.owner.lightState);
        if (this.owner.light != null) {
            this.owner.callback.onGroupRemoved(this.owner.light);
        } else {
            this.owner.callback.onSceneRemoved(this.owner.group);
        }

    }
}
