/*
 * Defers a check against the bridge-reset message: call() returns the boxed negation of
 * isInternetAvailable, true when no internet is reported.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import java.util.concurrent.Callable;

public final class NotLoggedInCallable implements Callable
{
    
    final BridgeResetMessage owner;
    
    public NotLoggedInCallable(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    @Override
    public final Object call()
    {
        return !owner.isInternetAvailable();
    }
}
