/*
 * Builds the set-timezone notification, which applies while an active bridge exists without a
 * portal connection. It reports itself as persistent and uses a SetTimezoneListener presenter that
 * reacts to configuration events. Its one shortcut has a click listener that opens timezone
 * settings through the held activity.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

public final class SetTimezoneMessage extends NotificationBuilder
{
    /**
     * Package-visible so SetTimezoneClickListener and SetTimezoneRunnable can pop the back stack
     * and open settings through it.
     */
    final HueContentActivity activity;
    
    public SetTimezoneMessage( final Context context, final HueContentActivity activity )
    {
        super( context );
        this.activity = activity;
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_SetTimezone_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_SetTimezone_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_SetTimezone_Applicability );
    }
    
    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        final Bridge activeBridge = LightCacheManager.getInstance().getActiveBridge();
        // With no active bridge the result is false. The bridge argument is ignored, so callers
        // may pass null.
        return activeBridge != null && !activeBridge.isPortalConnected();
    }
    
    @Override
    protected final boolean isPersistent()
    {
        return true;
    }
    
    @Override
    protected final Presenter getCallback()
    {
        return new SetTimezoneListener( this );
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        // The main check re-runs isApplicable. The active check, added next, is true only without
        // a local connection.
        final NotificationAction action = new NotificationAction( getString( R.string.TXT_SideBar_Message_SetTimezone_Caption ), new SetTimezoneClickListener( this, bridge ), new SetTimezoneCallable( this ), true );
        action.setActiveCallable( new SetTimezoneVisibleCallable( this ) );
        
        return listOf( action );
    }
    
}
