/*
 * Completes a group creation task for SdkCommandDispatcher. Success is signalled only through
 * onGroupResult, which stores the returned BridgeGroup as the task payload before calling
 * reportSucceeded. onRequestSuccess and onBridgeAnswer only log, and any error goes to
 * reportFailed.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class CreateGroupCallback implements com.philips.lighting.hue.sdkcallbacks.SdkGroupCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    CreateGroupCallback( final SdkCommandDispatcher dispatcher,
                         final CommandTask target,
                         final PropertyListener callback )
    {
        owner = dispatcher;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onGroupResult( final com.philips.lighting.resource.BridgeGroup group )
    {
        ViewUtils.logDebug();
        // The payload is set first, so it is already on the task when the owner is told.
        target.payload = group;
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestSuccess()
    {
        ViewUtils.logDebug();
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        ViewUtils.logDebug();

        // Unlike the schedule callbacks, the error code is not written to task.errorCode.
        owner.reportFailed( target, callback );
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
    }
}
