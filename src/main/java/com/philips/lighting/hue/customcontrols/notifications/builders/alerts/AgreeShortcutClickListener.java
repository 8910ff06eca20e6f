/*
 * Handles the agree shortcut on a bridge-reset notification. Each click logs an analytics event
 * tagged with the metadata status's action name. It then turns on automatic updates in the active
 * bridge's configuration and passes that configuration to Bridge.updateConfiguration.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import com.philips.lighting.hue.customcontrols.notifications.alerts.BridgeResetMessage;
import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

public final class AgreeShortcutClickListener implements View.OnClickListener
{
    
    final BridgeResetMessage owner;
    final ObjectMetadata   metadata;
    
    public AgreeShortcutClickListener(BridgeResetMessage bridgereset, ObjectMetadata objectmetadata)
    {
        super();
        owner = bridgereset;
        metadata = objectmetadata;
    }
    
    @Override
    public final void onClick(View view)
    {
        AppAnalytics.getInstance().logNotificationShortcutEvent("Notification_ShortcutUsed", metadata.status.getActionName(), "agree");
        BridgeConfiguration bridgeconfiguration = LightCacheManager.getInstance().getActiveBridge().configuration;
        // The flag is written on the active bridge's own configuration object, not on a copy, so
        // that object already carries the new value when updateConfiguration is called.
        bridgeconfiguration.isAutoUpdate = true;
        Bridge.updateConfiguration(bridgeconfiguration);
    }
}
