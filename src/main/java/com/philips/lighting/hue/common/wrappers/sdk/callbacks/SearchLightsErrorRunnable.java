/*
 * Reports a light-search error on the main thread: the code and message go to the owner's listener
 * if there is one, and SensorRuleManager then clears its dimmer sensors.
 */
package com.philips.lighting.hue.common.wrappers.sdk.callbacks;

import com.philips.lighting.hue.common.rules.SensorRuleManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SearchLightsErrorRunnable implements Runnable {
    final NewLightsSearchCallback owner;
    final int errorCode;
    final String errorMessage;

    SearchLightsErrorRunnable(NewLightsSearchCallback owner, int errorCode, String errorMessage) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        ViewUtils.noOpA();
        ViewUtils.logError();
        if (this.owner.callback != null) {
            this.owner.callback.onError(this.errorCode, this.errorMessage);
        }

        // Outside the null check, so the sensors are cleared even when nobody is listening.
        SensorRuleManager.getInstance().clearDimmerSensors();
    }
}
