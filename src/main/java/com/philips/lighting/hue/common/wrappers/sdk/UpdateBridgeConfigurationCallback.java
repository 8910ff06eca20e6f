/*
 * Completes a bridge configuration update task and tells the dispatcher's connectionState about
 * the outcome. PARAMETER_NOT_AVAILABLE and PARAMETER_NOT_MODIFIABLE count as success, whether they
 * arrive through onRequestError or inside the error list of onBridgeAnswer. Success reports the
 * task and then calls onConfigurationChanged with the new configuration. Any other error stores
 * its code, reports failure and calls onConfigurationLoaded with the same configuration, while
 * onRequestCompleted does nothing.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.listeners2.PropertyListener;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.CommandTask;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;
import java.util.Map;

final class UpdateBridgeConfigurationCallback implements com.philips.lighting.hue.sdkcallbacks.SdkCompletionCallback
{
    final CommandTask target;

    final PropertyListener callback;

    final BridgeConfiguration configuration;

    final SdkCommandDispatcher owner;

    UpdateBridgeConfigurationCallback( final SdkCommandDispatcher dispatcher,
                                       final CommandTask target,
                                       final PropertyListener callback,
                                       final BridgeConfiguration configuration )
    {
        owner = dispatcher;
        this.target = target;
        this.callback = callback;
        this.configuration = configuration;
    }

    @Override
    public void onRequestSuccess()
    {
        ViewUtils.logDebug();
        owner.reportSucceeded( target, callback );
        // The owner is notified before connectionState, and the failure path keeps the same order
        // of reporting first.
        owner.connectionState.onConfigurationChanged( configuration );
    }

    @Override
    public void onRequestError( final int code,
                   final String message )
    {
        ViewUtils.logError();

        if ( code == BridgeErrorCode.PARAMETER_NOT_AVAILABLE.getCode() || code == BridgeErrorCode.PARAMETER_NOT_MODIFIABLE.getCode() )
        {
            // A missing or read-only parameter is handled as a successful update.
            onRequestSuccess();
        }

        else
        {
            target.errorCode = code;
            owner.reportFailed( target, callback );
            owner.connectionState.onConfigurationLoaded( configuration );
        }

    }

    @Override
    public void onRequestCompleted()
    {
    }

    @Override
    public void onBridgeAnswer( final Map success_,
                   final List errors )
    {
        final String message = "updateBridgeConfiguration: onStateUpdate --> Success = " + success_ + " Error = " + errors;
        ViewUtils.logDebug();

        // This flag is set only by the first error whose code is neither parameter code; it then
        // sends that code and message to onRequestError.
        boolean parameterNotModifiable = false;

        int onErrorCode = 0;
        String onErrorMessage = "";

        // errors must be non-null and hold only BridgeError elements; any other element type fails
        // the cast below with ClassCastException.
        if ( errors.size() > 0 )
        {
            for ( int i = 0; i < errors.size(); i++ )
            {
                onErrorCode = ( ( com.philips.lighting.resource.BridgeError ) errors.get( i ) ).getErrorCode();
                if ( onErrorCode == BridgeErrorCode.PARAMETER_NOT_AVAILABLE.getCode() || onErrorCode == BridgeErrorCode.PARAMETER_NOT_MODIFIABLE.getCode() )
                {
                    // Missing or read-only parameters are ignored.
                }
                else
                {
                    parameterNotModifiable = true;
                    onErrorMessage = ( ( com.philips.lighting.resource.BridgeError ) errors.get( i ) ).getMessage();
                    // The loop stops at the first other error, so later entries are not examined.
                    // For example, codes [PARAMETER_NOT_MODIFIABLE, X, Y] skip the first, take X
                    // with its message, and never read Y.
                    break;
                }
            }
        }

        if ( parameterNotModifiable )
        {
            // This code is never one of the two parameter codes, so onRequestError takes its
            // failure branch: it sets errorCode, calls reportFailed and then
            // onConfigurationLoaded.
            onRequestError( onErrorCode, onErrorMessage );
        }
        else
        {
            // No other errors: handle as success.
            onRequestSuccess();
        }
    }
}
