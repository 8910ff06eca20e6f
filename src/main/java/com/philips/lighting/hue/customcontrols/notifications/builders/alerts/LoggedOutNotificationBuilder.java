/*
 * Builds the timed logged-out notification. It applies only while the light cache manager reports
 * no linked portal and the metadata extras pass isRecent. Its single action calls
 * resetLocalConnection when app settings hold a non-empty portal login URI.
 */
package com.philips.lighting.hue.customcontrols.notifications.builders.alerts;

import android.content.Context;
import android.os.Bundle;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.AppSettings;

public final class LoggedOutNotificationBuilder extends TimedNotificationBuilder
{
    
    public LoggedOutNotificationBuilder(Context context)
    {
        super(context);
    }
    
    @Override
    protected final boolean isApplicable(ObjectMetadata objectmetadata)
    {
        Bundle bundle = objectmetadata.extras;
        // isRecent compares the issue date in these extras with the last connection change, and it
        // is evaluated only when no portal is linked.
        return !LightCacheManager.getInstance().isPortalLinked() && isRecent(bundle);
    }
    
    @Override
    protected final String getTitle()
    {
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Caption);
    }
    
    @Override
    protected final String getMessage()
    {
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Text);
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Applicability);
    }
    
    @Override
    protected final String getActionLabel()
    {
        return getString(R.string.TXT_SideBar_Message_LoggedOut_Revert);
    }
    
    @Override
    protected final void performAction(Bundle bundle)
    {
        // The bundle passed in is not read; the decision rests only on the stored URI, and a null
        // or empty URI leaves the action doing nothing.
        String s = AppSettings.getInstance(context).getPortalLoginUri();
        if (s != null && !"".equals(s))
        {
            LightCacheManager.getInstance().resetLocalConnection();
        }
    }
}
