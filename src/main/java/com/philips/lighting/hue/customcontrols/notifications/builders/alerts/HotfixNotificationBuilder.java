/*
 * Builds the hotfix notification from three fixed string resources: title, message and
 * applicability text. It decides whether the notification applies from the active bridge's state
 * alone.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

public final class HotfixNotificationBuilder extends NotificationBuilder
{
    
    public HotfixNotificationBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    protected final String getTitle()
    {
        return getString(R.string.TXT_SideBar_Message_Hotfix_Caption);
    }
    
    @Override
    protected final String getMessage()
    {
        return getString(R.string.TXT_SideBar_Message_Hotfix_Text);
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString(R.string.TXT_SideBar_Message_Hotfix_Applicability);
    }
    
    @Override
    protected final boolean isApplicable(ObjectMetadata objectmetadata)
    {
        // The active bridge is fetched on each check, so the answer follows whichever bridge is
        // active at that moment. A placeholder bridge short-circuits the check before the hotfix
        // flag is read.
        Bridge bridge = LightCacheManager.getInstance().getActiveBridge();
        // Shows only when the active bridge is not a placeholder and the
        // bridge reports a hotfix is required. Metadata is ignored.
        return bridge.isNotPlaceholder() && bridge.isHotfixRequired();
    }
}
