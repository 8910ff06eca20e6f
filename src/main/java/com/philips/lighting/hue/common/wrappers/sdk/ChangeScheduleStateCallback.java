package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Callback for changing a schedule's state. Unlike ChangeScheduleCallback it does not log on
 * completion or error.
 */
final class ChangeScheduleStateCallback implements com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    ChangeScheduleStateCallback( final SdkCommandDispatcher dispatcher,
                                 final CommandTask target,
                                 final PropertyListener callback )
    {
        owner = dispatcher;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess()
    {
        owner.reportSucceeded( target, callback );
    }

    /**
     * errorCode is stored on the task, which the queue reads to tell a fatal error from one it
     * retries; every error is reported as failed.
     */
    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        target.errorCode = code;
        owner.reportFailed( target, callback );
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
    }
}
