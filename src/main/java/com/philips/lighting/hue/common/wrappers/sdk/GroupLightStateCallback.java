/*
 * Receives the result of a group light-state request issued by
 * LightStateController.setLightStateForGroup and reports the task as failed or succeeded. The task
 * payload is read as a LightItem for its id and state. A request error stores its code on the task
 * before reportFailed. A bridge answer fails on any error entry and succeeds only when the error
 * list is empty. onGroupResult and onRequestSuccess report nothing.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.LightItem;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class GroupLightStateCallback implements com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback
{
    final LightStateController controller;
    final CommandTask holder;
    final PropertyListener callback;

    GroupLightStateCallback(LightStateController controller1, CommandTask holder1, PropertyListener callback1) {
        controller = controller1;
        holder = holder1;
        callback = callback1;
    }

    @Override
    public final void onGroupResult(com.philips.lighting.resource.BridgeGroup group) {
        ViewUtils.noOpD();
    }

    @Override
    public final void onRequestSuccess() {
        ViewUtils.noOpD();
    }

    @Override
    public final void onRequestError(int code, String message) {
        ViewUtils.noOpD();
        holder.errorCode = code;
        // The payload cast and getLightState().toString() run before reportFailed, so a payload
        // that is not a LightItem, or has no light state, throws and skips the report.
        LightItem item = (LightItem) holder.payload;
        String loggingMsg = "setMultiLightState: " +
                "Failed setting lightstate for light = " + item.getUniqueId() + " LightState = " +
                item.getLightState().toString() + " Error Code = " + code + " Message = " + message;
        ViewUtils.noOpA();
        SdkCommandDispatcher.getInstance();
        SdkCommandDispatcher.reportFailed( holder, callback );
    }

    @Override
    public final void onBridgeAnswer(Map successes, List errors) {
        ViewUtils.noOpD();
        // The cast comes before the branch, so both outcomes depend on the payload being a
        // LightItem; the failure path leaves errorCode as it was.
        LightItem item = (LightItem) holder.payload;
        if ( errors.size() > 0 )
        {
            String loggingMsg = "setGroupLightState: " +
                    "Failed setting lightstate for light = " + item.getUniqueId() + " LightState = " +
                    item.getLightState().toString() + " Success Response = " + successes + " error response = " + errors;
            ViewUtils.noOpA();
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportFailed( holder, callback );
        }
        else
        {
            String loggingMsg = "setGroupLightState: " +
                    "Succeeded setting lightstate for light = " + item.getUniqueId() + " LightState = " + item.getLightState().toString();
            ViewUtils.noOpD();
            // reportSucceeded hands the task to the queue as done (onTaskSucceeded), as the delete
            // and save callbacks do.
            SdkCommandDispatcher.getInstance();
            SdkCommandDispatcher.reportSucceeded( holder, callback );
        }
    }
}
