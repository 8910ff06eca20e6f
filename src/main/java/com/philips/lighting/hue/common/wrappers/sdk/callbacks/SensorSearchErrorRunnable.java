/*
 * Reports a sensor-search failure on the main thread as onLoadFailed to the owner's listener,
 * skipped when there is none; the code and message are held, but onLoadFailed takes neither.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SensorSearchErrorRunnable implements Runnable {
    final SensorSearchCallback owner;
    final int errorCode;
    final String errorMessage;

    SensorSearchErrorRunnable(SensorSearchCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        ViewUtils.noOpA();
        ViewUtils.logError();
        if (this.owner.callback != null) {
            this.owner.callback.onLoadFailed();
        }

    }
}
