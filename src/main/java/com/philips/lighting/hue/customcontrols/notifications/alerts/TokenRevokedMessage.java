/*
 * Builds the token-revoked notification, which applies whenever LightCacheManager reports no
 * portal connection. Its presenter is a plain ReachabilityNotifier. Its single login-again
 * shortcut pairs TokenRevokedClickListener, which refreshes the portal connection when a network
 * exists, with TokenRevokedCallable, which is true while the portal is not linked.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;
import com.philips.lighting.hue.customcontrols.notifications.handlers.presenters.ReachabilityNotifier;

import java.util.List;

public final class TokenRevokedMessage extends NotificationBuilder
{
    
    public TokenRevokedMessage( final Context context )
    {
        super( context );
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_TokenRevoked_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_TokenRevoked_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_TokenRevoked_Applicability );
    }
    
    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        // The bridge argument is ignored, so every bridge gets the same answer.
        return !LightCacheManager.getInstance().isPortalConnected();
    }
    
    @Override
    protected final Presenter getCallback()
    {
        // A new notifier is created per call with no reference to this message, unlike
        // BridgeOfflineCallback, which sets importance from its message before passing on
        // connection loss.
        return new ReachabilityNotifier();
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        return listOf( new NotificationAction( getString( R.string.TXT_SideBar_Message_TokenRevoked_LoginAgain ), new TokenRevokedClickListener( this, bridge ), new TokenRevokedCallable( this ) ) );
    }
}
