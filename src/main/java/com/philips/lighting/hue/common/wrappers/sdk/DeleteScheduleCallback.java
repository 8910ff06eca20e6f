/*
 * Completes a schedule deletion task for one BridgeEvent, keeping the event's SyncState in line
 * with the result reported to SdkCommandDispatcher. Success reports the task and then sets
 * DELETED. A RESOURCE_NOT_AVAILABLE error becomes a success when BridgeCacheHelper finds no event
 * with the same name and description. If such an event is found, its hue id is taken over and the
 * deletion fails. Other errors mark the event FAILED_DELETION, or INVALID for a fatal task, and
 * report failure.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.SyncState;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class DeleteScheduleCallback implements com.philips.lighting.hue.sdkcallbacks.SdkStatusCallback
{
    final BridgeEvent event;

    final CommandTask task;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    DeleteScheduleCallback( final SdkCommandDispatcher dispatcher,
                            final BridgeEvent bridgeEvent,
                            final CommandTask task,
                            final PropertyListener callback )
    {
        owner = dispatcher;
        event = bridgeEvent;
        this.task = task;
        this.callback = callback;
    }

    /**
     * An event that still reports matchesEventFilter is logged at error level. In both cases the
     * owner is notified before the state becomes DELETED.
     */
    @Override
    public void onRequestSuccess()
    {
        if ( event.matchesEventFilter() )
        {
            final String message = "" + "onSuccess." + "Schedule deleted Successfully." + " "
                    + "But still in Bridge Cache. SDK BUG." + " " + "Event name = " + event.getName();
            ViewUtils.logError();
        }
        else
        {
            final String message = "" + "onSuccess." + "Schedule deleted Successfully." + " "
                    + "Event name = " + event.getName();
            ViewUtils.logDebug();
        }

        owner.reportSucceeded( task, callback );
        event.setSyncState( SyncState.DELETED );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        if ( code == BridgeErrorCode.RESOURCE_NOT_AVAILABLE.getCode() )
        {
            // The cache is searched by name and description, not by hue id, so an entry carrying a
            // different hue id still counts as present.
            BridgeEvent current = BridgeCacheHelper.findBridgeEvent( event.getName(), event.getDescription() );

            if ( current == null )
            {
                onRequestSuccess();
                return;
            }
            else
            {
                // The hue id is copied, the deletion is marked as failed and the owner is
                // notified, so the queue retries the deletion with that id.
                event.setHueId( current.getHueId() );
                // task.errorCode is not written on this branch, unlike the branch for other codes.
                event.setSyncState( SyncState.FAILED_DELETION );
                owner.reportFailed( task, callback );
            }
        }
        else
        {
            ViewUtils.logError();

            // FAILED_DELETION is written first and then overwritten with INVALID when
            // hasFatalError() holds; errorCode is set beforehand for that check.
            event.setSyncState( SyncState.FAILED_DELETION );
            task.errorCode = code;

            if ( task.hasFatalError() )
            {
                event.setSyncState( SyncState.INVALID );
            }

            owner.reportFailed( task, callback );
        }
    }

    /**
     * This method is empty, so a bridge answer neither logs nor completes the task here.
     */
    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
    }
}
