/*
 * Keeps a bridge-reset notification's importance in step with the bridge configuration. On a level
 * change the presenter registers itself as a state listener on the light cache manager, and reset
 * unregisters it. Each configuration load or change sets the attached listener's important flag
 * from the reset message's isApplicable(null) and then notifies the listener.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeConfigurationListener;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.common.ui.message.NotificationMessage;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;

public final class BridgeConfigPresenter extends Presenter implements BridgeConfigurationListener
{
    
    final BridgeResetMessage owner;
    
    private BridgeConfigPresenter(BridgeResetMessage bridgereset)
    {
        super();
        owner = bridgereset;
    }
    
    /**
     * The byte argument is ignored; this public constructor only forwards to the private one.
     */
    public BridgeConfigPresenter(BridgeResetMessage bridgereset, byte byte0)
    {
        this(bridgereset);
    }
    
    @Override
    public final void onLevelChanged(NotificationMessage notificationmessage)
    {
        super.onLevelChanged(notificationmessage);
        // Registration follows the superclass handling, and reset is the matching removal.
        LightCacheManager.getInstance().addStateListener(this);
    }
    
    @Override
    public final void reset()
    {
        super.reset();
        LightCacheManager.getInstance().removeStateListener(this);
    }
    
    @Override
    public final void onConfigurationLoaded(BridgeConfiguration bridgeconfiguration)
    {
        refreshImportant();
    }
    
    @Override
    public final void onConfigurationChanged(BridgeConfiguration bridgeconfiguration)
    {
        refreshImportant();
    }
    
    private void refreshImportant()
    {
        if (listener != null)
        {
            listener.important = owner.isApplicable(null);
        }
        // notifyListener is called even when no listener is attached, in which case no flag was
        // updated first.
        notifyListener();
    }
}
