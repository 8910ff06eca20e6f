/*
 * Builds the bridge-reset notification, whose applicability depends only on whether the active
 * bridge's configuration reports a portal connection. getActions returns two shortcuts, logout and
 * agree, each pairing a click listener with a Callable from the builders.alerts package. The
 * logout shortcut also carries a NotLoggedInCallable as its active check. BridgeConfigPresenter
 * receives this message as the presenter.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.AgreeShortcutClickListener;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.BridgeConfigPresenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.LogoutShortcutClickListener;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.NotLoggedInCallable;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.PortalConnectedCallable;
import com.philips.lighting.hue.customcontrols.notifications.builders.alerts.ResetApplicableCallable;
import android.content.Context;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

public final class BridgeResetMessage extends NotificationBuilder
{
    /**
     * The hosting activity serves as the context for the network check in isInternetAvailable.
     */
    private HueContentActivity activity;
    
    public BridgeResetMessage( final Context context, final HueContentActivity activity )
    {
        super( context );
        this.activity = activity;
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeReset_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeReset_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeReset_Applicability );
    }
    
    /**
     * Widened to public, so classes outside this package can call it. It ignores its argument and
     * reads the active bridge from LightCacheManager, so that bridge and its configuration must be
     * present.
     */
    @Override
    public final boolean isApplicable( final ObjectMetadata bridge )
    {
        return !LightCacheManager.getInstance().getActiveBridge().configuration.isPortalConnected;
    }
    
    @Override
    protected final Presenter getCallback()
    {
        return new BridgeConfigPresenter( this, (byte) 0 );
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        // The logout shortcut uses PortalConnectedCallable as its main check, and
        // NotLoggedInCallable, set right after, as its active check. Both shortcuts pass true as
        // the last constructor argument.
        final NotificationAction action1 = new NotificationAction( getString( R.string.TXT_SideBar_Message_AccountWithoutBridge_Logout ), new LogoutShortcutClickListener( this, bridge ), new PortalConnectedCallable( this ), true );
        action1.setActiveCallable( new NotLoggedInCallable( this ) );
        
        // The agree shortcut gets only a main check, ResetApplicableCallable, and no active check.
        final NotificationAction action2 = new NotificationAction( getString( R.string.TXT_SideBar_Message_BridgeReset_Agree ), new AgreeShortcutClickListener( this, bridge ), new ResetApplicableCallable( this ), true );
        
        // Order is logout first, then agree.
        return listOf( action1, action2 );
    }

    /**
     * Whether the device has a network, checked before the logout shortcut tries the portal.
     */
    public final boolean isInternetAvailable()
    {
        return ViewUtils.isNetworkAvailable( activity );
    }
}
