/*
 * Presenter for the timezone notification that watches bridge configuration. It registers itself
 * with LightCacheManager as a state listener when the notification level changes and unregisters
 * in reset. While it is registered, every configuration load or change calls notifyListener.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;

final class SetTimezoneListener extends Presenter implements BridgeConfigurationListener
{
    final SetTimezoneMessage message;
    
    SetTimezoneListener( final SetTimezoneMessage message )
    {
        this.message = message;
    }
    
    @Override
    public final void onLevelChanged( final NotificationMessage notification )
    {
        super.onLevelChanged( notification );
        // Registration follows the base call. Each level change calls addStateListener again, so
        // whether duplicates arise depends on LightCacheManager.
        LightCacheManager.getInstance().addStateListener( this );
    }
    
    @Override
    public final void reset()
    {
        super.reset();
        LightCacheManager.getInstance().removeStateListener( this );
    }
    
    @Override
    public final void onConfigurationLoaded( final BridgeConfiguration configuration )
    {
        notifyListener();
    }
    
    @Override
    public final void onConfigurationChanged( final BridgeConfiguration configuration )
    {
        notifyListener();
    }
    
}
