/*
 * Tracks the outcome of creating a bridge schedule for one BridgeEvent and feeds it into both the
 * event's SyncState and the SdkCommandDispatcher. Success sets CREATED and reports the task as
 * succeeded. Every error reports the task as failed after marking the event INVALID or
 * FAILED_CREATION, depending on hasFatalError(). In each path the event's state is changed before
 * the owner is called, and onBridgeAnswer only logs.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class CreateScheduleCallback implements com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback
{
    /**
     * The schedule's event; apart from the task's errorCode, its SyncState is the only state this
     * callback changes.
     */
    final BridgeEvent event;

    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    CreateScheduleCallback( final SdkCommandDispatcher dispatcher,
                            final BridgeEvent bridgeEvent,
                            final CommandTask target,
                            final PropertyListener callback )
    {
        owner = dispatcher;
        event = bridgeEvent;
        this.target = target;
        this.callback = callback;
    }

    /**
     * The code is stored on the task first. A fatal task marks the event INVALID, and any other
     * error marks it FAILED_CREATION. Both report the task as failed.
     */
    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        final String message = "" + "Schedule Creation failed!" + " " + "Event name = "
                + event.getName() + " " + "ErrorCode = " + code + " " + "ErrorMessage = " + description;
        ViewUtils.logError();

        final String disabledMessage = "" + "Disabled schedule creation failed!" + " " + "Event name = "
                + event.getName() + " " + "ErrorCode = " + code + " " + "ErrorMessage = " + description;
        ViewUtils.logInfo();

        // errorCode must be set before hasFatalError() runs, because that check takes no argument
        // and is made on the task rather than on the code passed in.
        target.errorCode = code;
        if ( target.hasFatalError() )
        {
            event.setSyncState( SyncState.INVALID );
            owner.reportFailed( target, callback );
        }
        else
        {
            event.setSyncState( SyncState.FAILED_CREATION );
            owner.reportFailed( target, callback );
        }
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
    }

    /**
     * A new event not reported by matchesEventFilter is logged at error level. The state is set to
     * CREATED either way, before the owner is notified.
     */
    @Override
    public void onRequestSuccess()
    {
        // matchesEventFilter() only chooses between debug and error logging; it does not change
        // the state written below.
        if ( event.matchesEventFilter() )
        {
            final String message = "" + "onSuccess." + "Schedule Created Successfully." + " " + "Event name = "
                    + event.getName();
            ViewUtils.logDebug();
        }
        else
        {
            final String message = "" + "onSuccess." + "Schedule Created Successfully." + " "
                    + "But not in Bridge Cache. SDK BUG." + " " + "Event name = " + event.getName();
            ViewUtils.logError();
        }

        final String disabledMessage = "" + "onSuccess." + " " + "Disabled Schedule Created Successfully."
                + " " + "Event name = " + event.getName();
        ViewUtils.logInfo();

        // CREATED is set before reportSucceeded. This is the opposite order from
        // DeleteScheduleCallback, which notifies the owner before setting DELETED.
        event.setSyncState( SyncState.CREATED );
        owner.reportSucceeded( target, callback );
    }
}
