/*
 * Completes a sensor update task for SdkCommandDispatcher. The outcome is decided only by which
 * callback the SDK invokes, not by the content of any answer it delivers.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * Callback for a sensor update. Completion, error and state update each notify the owner. The list
 * handler and onRequestCompleted() only log.
 */
final class UpdateSensorCallback implements com.philips.lighting.hue.sdkcallbacks.SdkItemsCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    UpdateSensorCallback( final SdkCommandDispatcher dispatcher,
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
        ViewUtils.logDebug();
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        ViewUtils.logDebug();
        // The code is neither stored on the task nor passed to handleError.
        owner.reportFailed( target, callback );
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
        // This reports success without reading errors, so a state update that lists failures still
        // counts as a success. If both this method and onRequestSuccess are called,
        // reportSucceeded runs twice.
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onItemsResult( final List items )
    {
        // The items are not stored on the task.
        ViewUtils.logDebug();
    }

    @Override
    public void onRequestCompleted()
    {
        ViewUtils.logDebug();
    }
}
