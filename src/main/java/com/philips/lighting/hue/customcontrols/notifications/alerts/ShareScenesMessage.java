/*
 * Builds the scene-sharing notification, which applies until the user has accepted scene sharing
 * in the current bridge's settings. Its one enable-now shortcut has three parts: a click listener
 * that turns sharing on when a portal connection exists, a Callable that re-runs isApplicable, and
 * an active check that is true only without a portal connection. getCallback is not overridden
 * here.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.settings2.CurrentBridgeSettings;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

public final class ShareScenesMessage extends NotificationBuilder
{
    
    public ShareScenesMessage( final Context context )
    {
        super( context );
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_ShareScenes_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_ShareScenes_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_ShareScenes_Applicability );
    }
    
    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        // The bridge argument is ignored; the answer comes only from CurrentBridgeSettings, read
        // through this builder's context.
        return !CurrentBridgeSettings.isUserAcceptedSceneSharing( context );
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        final NotificationAction action1 = new NotificationAction( getString( R.string.TXT_SideBar_Message_ShareScenes_EnableNow ), new ShareScenesClickListener( this, bridge ), new ShareScenesCallable( this, bridge ) );
        action1.setActiveCallable( new ShareScenesVisibleCallable( this ) );
        
        return listOf( action1 );
    }
}
