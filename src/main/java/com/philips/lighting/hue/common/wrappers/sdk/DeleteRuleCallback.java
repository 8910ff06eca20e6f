/*
 * Completes a rule deletion task for SdkCommandDispatcher and updates the status of the captured
 * BridgeRule. A success, or a RESOURCE_NOT_AVAILABLE error while
 * BridgeDataRepository.findRule(ruleId) returns null, reports success and then marks the rule
 * RESOURCE_DELETED. Any other error marks the rule ERROR, stores the code on the task and reports
 * failure.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.callbacks.empty.NoOpSdkFeedback;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Callback for deleting a rule. Besides notifying the owner, it marks the captured rule with a
 * status from ResourceStatus.
 */
final class DeleteRuleCallback extends NoOpSdkFeedback
{
    final CommandTask task;

    final PropertyListener callback;

    final com.philips.lighting.resource.rule.BridgeRule rule;

    /**
     * The id used for the repository lookup on error; the captured rule object is what gets its
     * status changed.
     */
    final String ruleId;

    final SdkCommandDispatcher owner;

    DeleteRuleCallback( final SdkCommandDispatcher dispatcher,
                        final com.philips.lighting.resource.rule.BridgeRule rule,
                        final CommandTask task,
                        final PropertyListener callback,
                        final String ruleId )
    {
        owner = dispatcher;
        this.rule = rule;
        this.task = task;
        this.callback = callback;
        this.ruleId = ruleId;
    }

    @Override
    public void onRequestSuccess()
    {
        final String message = "" + "onSuccess." + "Rule deleted Successfully." + " " + "Rule name = "
                + rule.getResourceName();
        ViewUtils.logDebug();

        owner.reportSucceeded( task, callback );
        // The status is set only after the owner has been notified, whereas the error path sets
        // ERROR before reportFailed.
        rule.setRuleStatus( com.philips.lighting.hue.common.pojos.ResourceStatus.RESOURCE_DELETED );
    }

    @Override
    public void onRequestError( final int code,
                         final String description )
    {
        BridgeDataRepository repository = BridgeDataRepository.getInstance();
        com.philips.lighting.resource.rule.BridgeRule current = repository.findRule( ruleId );

        if ( code == BridgeErrorCode.RESOURCE_NOT_AVAILABLE.getCode() && current == null )
        {
            // This reuses the success path, so the rule also becomes RESOURCE_DELETED while
            // task.errorCode stays unset.
            onRequestSuccess();
        }
        else
        {
            ViewUtils.logError();

            rule.setRuleStatus( com.philips.lighting.hue.common.pojos.ResourceStatus.ERROR );
            task.errorCode = code;
            owner.reportFailed( task, callback );
        }
    }
}
