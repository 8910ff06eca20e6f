/*
 * When run, shows the BYO_OPEN_LIGHTS_SPLASH notification, but only if the manager has a local
 * connection, no cache load is in progress and the active bridge is not a placeholder.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class OpenLightsSplashTask implements Runnable
{
    final LightCacheManager manager;

    OpenLightsSplashTask( LightCacheManager manager )
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        if ( this.manager.isLocalConnected() && !LightCacheManager.isLoadingCache() && this.manager.getActiveBridge().isNotPlaceholder() )
        {
            NotificationFacade.show( NotificationType.BYO_OPEN_LIGHTS_SPLASH );
        }
    }
}
