/*
 * Completes a scene recall task for SdkCommandDispatcher. A success dismisses the HUD before
 * reporting success. An error is passed to handleError before reportFailed, and a bridge answer
 * reports success without looking at its error list.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class RecallSceneCallback implements com.philips.lighting.hue.sdkcallbacks.SdkSimpleCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    RecallSceneCallback( final SdkCommandDispatcher dispatcher,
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
        owner.dismissHud();
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        ViewUtils.logDebug();
        owner.handleError( code );
        // The code goes only to handleError; task.errorCode is not set.
        owner.reportFailed( target, callback );
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        ViewUtils.logDebug();
        // Both onRequestSuccess and this method call reportSucceeded, but only onRequestSuccess
        // calls dismissHud.
        owner.reportSucceeded( target, callback );
    }
}
