/*
 * Builds the bridge-offline notification from resource strings, an applicability test, a single
 * logout shortcut and a BridgeOfflineCallback presenter. The test combines portal link state with
 * the active bridge. The shortcut's listener and callable both hold this message and the bridge
 * given to getActions. The callable simply re-runs isApplicable, so the action and the
 * notification share one condition.
 */
package com.philips.lighting.hue.customcontrols.notifications.alerts;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.BridgeConnectionManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.ui.action.NotificationAction;
import com.philips.lighting.hue.common.ui.dispatch.presenter.Presenter;
import com.philips.lighting.hue.customcontrols.notifications.builders.NotificationBuilder;

import java.util.List;

public final class BridgeOfflineMessage extends NotificationBuilder
{
    public BridgeOfflineMessage( final Context context )
    {
        super( context );
    }
    
    @Override
    protected final String getTitle()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeOffline_Caption );
    }
    
    @Override
    protected final String getMessage()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeOffline_Text );
    }
    
    @Override
    protected final String getApplicabilityMessage()
    {
        return getString( R.string.TXT_SideBar_Message_BridgeOffline_Applicability );
    }
    
    @Override
    protected final boolean isApplicable( final ObjectMetadata bridge )
    {
        // The argument is ignored. The result is true only when the portal is linked and
        // BridgeConnectionManager's active bridge is a placeholder: a linked account whose active
        // bridge is a placeholder gives true, and a real bridge gives false.
        return LightCacheManager.getInstance().isPortalLinked() && !BridgeConnectionManager.getInstance().getActiveBridge().isNotPlaceholder();
    }
    
    @Override
    protected final List< NotificationAction > getActions( final ObjectMetadata bridge )
    {
        return listOf(
                new NotificationAction( getString( R.string.TXT_SideBar_Message_AccountWithoutBridge_Logout ),
                        new BridgeOfflineClickListener( this, bridge ),
                        new BridgeOfflineCallable( this, bridge ) ) );
    }
    
    @Override
    protected final Presenter getCallback()
    {
        return new BridgeOfflineCallback( this );
    }
}
