/*
 * Receives the bridge's answer to the all-lights-off group request that
 * LightStateController.setAllOffLightState sends, and reports the command's task as failed or
 * succeeded. A request error stores its code on the task and reports failure. A bridge answer
 * reports failure if its error list has any entry and success otherwise. The two remaining
 * callbacks do nothing, so only these two paths report.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class AllOffLightStateCallback implements com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback
{
    final LightStateController controller;
    final CommandTask holder;
    final PropertyListener callback;

    AllOffLightStateCallback( LightStateController controller1, CommandTask holder1, PropertyListener callback1 )
    {
        controller = controller1;
        holder = holder1;
        callback = callback1;
    }

    @Override
    public final void onRequestError(int code, String message) {
        ViewUtils.noOpA();
        holder.errorCode = code;
        SdkCommandDispatcher.getInstance();
        SdkCommandDispatcher.reportFailed( holder, callback );
    }

    @Override
    public final void onBridgeAnswer(Map successes, List errors) {
        // Any error entry marks the whole command failed, even when successes is non-empty;
        // errorCode is left unchanged on this path.
        if ( errors.size() > 0 )
        {
            String loggingMsg = "setAllOffLightState: " +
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
