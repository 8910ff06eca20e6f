package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Callback for changing a schedule's state. It branches like ChangeScheduleCallback but does not
 * log on completion or error.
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
     * errorCode is assigned before hasFatalError is checked. Both branches report the task as
     * failed.
     */
    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        target.errorCode = code;
        if ( target.hasFatalError() )
        {
            owner.reportFailed( target, callback );
        }
        else
        {
            owner.reportFailed( target, callback );
        }
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
    }
}
