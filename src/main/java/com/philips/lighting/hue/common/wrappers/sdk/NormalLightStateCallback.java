/*
 * Receives the bridge's reply to a single-light state request sent by
 * LightStateController.setNormalLightState, which only creates this callback for tasks whose
 * payload is a Light, so the casts below hold for those tasks. A request error stores its code on
 * the task and reports failure. A bridge answer reports failure on any error entry and success
 * when the error list is empty. The list, completion and success callbacks are left empty, so only
 * these two paths report.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class NormalLightStateCallback implements com.philips.lighting.hue.sdkcallbacks.SdkListCallback
{
    final LightStateController controller;
    final CommandTask holder;
    final PropertyListener callback;

    NormalLightStateCallback(LightStateController controller1, CommandTask holder1, PropertyListener callback1) {
        controller = controller1;
        holder = holder1;
        callback = callback1;
    }

    @Override
    public final void onRequestSuccess() {
    }

    @Override
    public final void onRequestError(int code, String message) {
        holder.errorCode = code;

        // errorCode is set before the light is read, so it is already on the task even if building
        // the message throws.
        Light light = (Light) holder.payload;
        String loggingMsg = "setNormalLightState: " +
                "Failed setting lightstate for light = " +
                light.getUniqueId() + " LightState = " +
                light.getLightState().toString() + " Error Code = " + code + " Message = " + message;
        ViewUtils.noOpA();
        SdkCommandDispatcher.getInstance();
        SdkCommandDispatcher.reportFailed( holder, callback );
    }

    @Override
    public final void onBridgeAnswer(Map successes, List errors) {
        Light light = (Light) holder.payload;
        // Successes are not checked: an empty success map with no errors still reports success.
        if ( errors.size() > 0 )
        {
            String loggingMsg = "setNormalLightState: " +
                    "Failed setting lightstate for light = " +
                    light.getUniqueId() + " LightState = " +
                    light.getLightState().toString() + " Success Response = " + successes + " error response = " + errors;
            ViewUtils.noOpA();
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportFailed( holder, callback );
        }
        else
        {
            String loggingMsg = "setNormalLightState: " +
                    "Succeeded setting lightstate for light = " + light.getUniqueId() + " LightState = " +
                    light.getLightState().toString();
            ViewUtils.noOpD();
            // reportSucceeded hands the task to the queue as done (onTaskSucceeded), as the delete
            // and save callbacks do.
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportSucceeded( holder, callback );
        }
    }

    @Override
    public final void onListResult(List list) {
    }

    @Override
    public final void onRequestCompleted() {
    }
}
