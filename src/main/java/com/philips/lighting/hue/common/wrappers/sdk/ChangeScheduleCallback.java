/*
 * Relays the result of a schedule change request to the SdkCommandDispatcher that issued it, for
 * one CommandTask and its PropertyListener. A success, or an error that the task counts as fatal,
 * is passed to reportSucceeded. Any other error is passed to reportFailed, and onBridgeAnswer only
 * logs.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class ChangeScheduleCallback implements com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    ChangeScheduleCallback( final SdkCommandDispatcher dispatcher,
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
        ViewUtils.logInfo();
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        ViewUtils.logInfo();
        target.errorCode = code;
        // The response code is stored on the task before hasFatalError() is asked, because that
        // check takes no argument and decides from the task alone. A fatal code therefore ends in
        // reportSucceeded and a non-fatal one in reportFailed.
        if ( target.hasFatalError() )
        {
            owner.reportSucceeded( target, callback );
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
