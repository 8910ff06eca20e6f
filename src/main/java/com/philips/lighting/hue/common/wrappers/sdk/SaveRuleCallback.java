/*
 * Completes a rule save task for SdkCommandDispatcher. onRequestSuccess and onRequestError decide
 * the result. onRuleResult and onBridgeAnswer only log, so a returned rule is not attached to the
 * task.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class SaveRuleCallback implements com.philips.lighting.hue.sdkcallbacks.SdkResultCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final SdkCommandDispatcher owner;

    SaveRuleCallback( final SdkCommandDispatcher dispatcher,
                      final CommandTask target,
                      final PropertyListener callback )
    {
        owner = dispatcher;
        this.target = target;
        this.callback = callback;
    }

    /**
     * rule.getResourceName() is called here, so a null rule throws.
     */
    @Override
    public void onRuleResult( final com.philips.lighting.resource.rule.BridgeRule rule )
    {
        final String message = "onReceivingRuleDetails " + rule.getResourceName();
        ViewUtils.logDebug();
    }

    @Override
    public void onRequestSuccess()
    {
        ViewUtils.logDebug();
        // No HUD dismissal happens here, unlike in the scene and light state callbacks.
        owner.reportSucceeded( target, callback );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        ViewUtils.logDebug();
        // Unlike in the scene callbacks, the error is neither passed to handleError nor stored in
        // task.errorCode.
        owner.reportFailed( target, callback );
    }

    @Override
    public void onBridgeAnswer( final Map success,
                               final List errors )
    {
        // A bridge answer does not complete the task; completion depends on onRequestSuccess or
        // onRequestError being called.
        ViewUtils.logDebug();
    }
}
