/*
 * Completes a group deletion task for SdkCommandDispatcher. Success reports the task as succeeded.
 * An error is treated the same way when the bridge answers RESOURCE_NOT_AVAILABLE and
 * BridgeDataRepository also returns nothing for groupId. Any other error stores its code on the
 * task and reports failure.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.NoOpSdkCallbacks;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class DeleteGroupCallback extends NoOpSdkCallbacks
{
    final com.philips.lighting.resource.BridgeGroup group;

    final CommandTask task;

    final PropertyListener callback;

    /**
     * The id used for the repository lookup on error; it is passed separately from group.
     */
    final String groupId;

    final SdkCommandDispatcher owner;

    DeleteGroupCallback( final SdkCommandDispatcher dispatcher,
                         final com.philips.lighting.resource.BridgeGroup group,
                         final CommandTask task,
                         final PropertyListener callback,
                         final String groupId )
    {
        owner = dispatcher;
        this.group = group;
        this.task = task;
        this.callback = callback;
        this.groupId = groupId;
    }

    /**
     * group.getResourceName() is read here, so group must not be null when deletion completes.
     */
    @Override
    public void onRequestSuccess()
    {
        final String message = "" + "onSuccess." + " "
                + "Group deleted Successfully." + " " + "Group id = " + group.getResourceName();
        ViewUtils.logDebug();

        owner.reportSucceeded( task, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        BridgeDataRepository repository = BridgeDataRepository.getInstance();
        // The lookup goes through findSchedule with the group id. A non-null result keeps a
        // RESOURCE_NOT_AVAILABLE error reported as a failure.
        com.philips.lighting.resource.BridgeGroup schedule = repository.findSchedule( groupId );

        if ( code == BridgeErrorCode.RESOURCE_NOT_AVAILABLE.getCode() && schedule == null )
        {
            // On this path task.errorCode is left unchanged, because onRequestSuccess never writes
            // it.
            onRequestSuccess();
        }
        else
        {
            ViewUtils.logError();

            task.errorCode = code;
            owner.reportFailed( task, callback );
        }
    }
}
