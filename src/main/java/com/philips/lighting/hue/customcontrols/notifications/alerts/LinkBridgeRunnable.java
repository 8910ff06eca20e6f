/*
 * Stops the portal if, at the moment it runs, the account is linked but not connected; otherwise
 * it does nothing.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class LinkBridgeRunnable implements Runnable
{
    final LinkBridgeClickListener clickListener;
    
    LinkBridgeRunnable( final LinkBridgeClickListener clickListener )
    {
        this.clickListener = clickListener;
    }
    
    @Override
    public final void run()
    {
        // Same condition as AccountConnectedCallable, checked here at run time rather than at
        // queue time.
        if( LightCacheManager.getInstance().isPortalLinked() && !LightCacheManager.getInstance().isPortalConnected() )
        {
            LightCacheManager.getInstance().stopPortal();
        }
    }
}
