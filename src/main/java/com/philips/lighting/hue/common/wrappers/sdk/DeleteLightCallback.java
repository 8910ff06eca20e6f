package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.NoOpSdkListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Callback for deleting a light. Handlers other than completion and error come from
 * NoOpSdkListener.
 */
final class DeleteLightCallback extends NoOpSdkListener
{
    final CommandTask task;

    final PropertyListener callback;

    final Light light;

    final String lightId;

    final SdkCommandDispatcher owner;

    DeleteLightCallback( final SdkCommandDispatcher dispatcher,
                         final Light light,
                         final CommandTask task,
                         final PropertyListener callback,
                         final String lightId )
    {
        owner = dispatcher;
        this.light = light;
        this.task = task;
        this.callback = callback;
        this.lightId = lightId;
    }

    /**
     * light.getName() is read here, so light must not be null when deletion completes.
     */
    @Override
    public void onRequestSuccess()
    {
        final String message = "" + "onSuccess." + " "
                + "Light deleted Successfully." + " " + "Light name = "
                + light.getName();
        ViewUtils.logDebug();

        owner.reportSucceeded( task, callback );
    }

    /**
     * RESOURCE_NOT_AVAILABLE counts as a completed deletion only when repository.findGroup(lightId)
     * (the cached light) returns null. Any other code, or a found entry, stores the code on the task
     * before the owner is notified.
     */
    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        BridgeDataRepository repository = BridgeDataRepository.getInstance();
        Light cached = repository.findGroup( lightId );
        if ( code == BridgeErrorCode.RESOURCE_NOT_AVAILABLE.getCode() && cached == null )
        {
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
