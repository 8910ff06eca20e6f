/*
 * Re-runs SetTimezoneMessage.isApplicable on each call. It passes null because that check reads
 * the active bridge itself and ignores its argument.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import java.util.concurrent.Callable;

final class SetTimezoneCallable implements Callable< Boolean >
{
    final SetTimezoneMessage message;
    
    SetTimezoneCallable( final SetTimezoneMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final Boolean call()
    {
        return message.isApplicable( null );
    }
}
