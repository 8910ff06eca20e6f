/*
 * Handles the bridge's reply to the blink request that LightStateController.setBlinkLightState
 * sends to group "0" with the select alert. A request error records the code on the task and
 * reports failure. A bridge answer with at least one error reports failure, and an empty error
 * list reports success, even if the success map is empty too. onRequestSuccess and onGroupResult
 * are empty, so they never report.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class BlinkLightStateCallback implements com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback
{
    final LightStateController controller;
    final CommandTask holder;
    final PropertyListener callback;

    BlinkLightStateCallback( LightStateController controller1, CommandTask holder1, PropertyListener callback1 )
    {
        controller = controller1;
        holder = holder1;
        callback = callback1;
    }

    @Override
    public final void onRequestError(int code, String message) {
        ViewUtils.noOpA();
        // Recorded before reportFailed so the listener can read it.
        holder.errorCode = code;
        SdkCommandDispatcher.getInstance();
        SdkCommandDispatcher.reportFailed( holder, callback );
    }

    @Override
    public final void onBridgeAnswer(Map successes, List errors) {
        // A partial result, with some successes and some errors, counts as a failure for the whole
        // task; errorCode keeps its previous value here.
        if ( errors.size() > 0 )
        {
            String loggingMsg = "setBlinkLightState: " +
                    "Failed to execute AllOff scene. Success Response = " + successes +
                    " error response = " + errors;
            ViewUtils.noOpA();
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportFailed( holder, callback );
        }
        else
        {
            ViewUtils.noOpD();
            // reportSucceeded hands the task to the queue as done (onTaskSucceeded), as the delete
            // and save callbacks do.
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportSucceeded( holder, callback );
        }
    }

    @Override
    public final void onRequestSuccess() {
    }

    @Override
    public final void onGroupResult(com.philips.lighting.resource.BridgeGroup group) {
    }
}
