/*
 * Turns bridge-related notification selections into popups and attaches to each popup a lifecycle
 * callback that acts on the user's choice. dispatch maps the notification status to a PopupManager
 * call and records the status in lastType; for new firmware it also stores whether side loading
 * applies. SoftwareUpdateListener later reads that flag. The callback objects keep a reference
 * back to this handler to reach the activity, the sideLoading flag and handleSideloadNeeded.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionCallbacks;
import com.philips.lighting.hue.common.callback.LifecycleCallback;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.customcontrols.notifications.NotificationTypeMapper;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.pushlink.ConnectionPresenter;
import com.philips.lighting.hue.prefs.AppSettings;

public final class BridgeNotificationHandler
        implements ItemListener {

    /**
     * Reached by the callbacks for navigation and by handleSideloadNeeded for app settings.
     */
    HueContentActivity activity;

    /**
     * Shared by the portal revoked and geofence popups; on open it returns to the main screen.
     */
    LifecycleCallback generalListener = new LastUsedBridgeListener( this );

    /**
     * Given to the portal connection lost popup; closing it does nothing.
     */
    LifecycleCallback portalConnectionLostListener = new EmptyBridgeListener( this );

    /**
     * Given to the software upgrade popup shown for SBM_NEW_FIRMWARE.
     */
    LifecycleCallback firmwareListener = new SoftwareUpdateListener( this );

    /**
     * Given to the last used bridge retry popup; closing it issues a connect request.
     */
    LifecycleCallback clearBridgeListener = new ResetBridgeListener( this );

    /**
     * Set on each SBM_NEW_FIRMWARE dispatch from whether the extras hold SIDE_LOADING, and read
     * when the upgrade popup is opened.
     */
    boolean sideLoading;

    /**
     * Status of the last dispatched notification; it is cleared on deselection and gates
     * onSelectedChanged.
     */
    private NotificationType lastType;

    public BridgeNotificationHandler( HueContentActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onSelected( ObjectMetadata notification ) {
        dispatch( notification );
    }

    @Override
    public final void onSelectedChanged( ObjectMetadata notification, boolean selected ) {
        // Re-dispatches only when selected is false, and only if nothing was dispatched yet or the
        // status matches the last one. For example, with lastType SBM_NEW_FIRMWARE, a change for
        // BRIDGE_NOT_FOUND is ignored.
        if ( lastType == null || lastType.equals( notification.status ) ) {
            if ( !selected ) {
                dispatch( notification );
            }
        }
    }

    @Override
    public final void onDeselected( ObjectMetadata notification ) {
        lastType = null;
        PopupManager.getInstance().dismissIfType( NotificationTypeMapper.toNotificationType( notification ) );
    }

    private void dispatch( ObjectMetadata notification ) {
        lastType = notification.status;

        Bundle extras = notification.extras;
        switch ( notification.status ) {
        case BRIDGE_NOT_FOUND:
            // If the connection listener is a presenter already showing its popup, it is reset
            // rather than given a second search-retry popup.
            ConnectionCallbacks listener = LightCacheManager.getInstance().getConnectionListener();
            if ( listener instanceof ConnectionPresenter && ( ( ConnectionPresenter ) listener ).isPopupShown() ) {
                listener.onReset();
            }
            else {
                PopupManager.getInstance().showSearchRetry( LifecycleCallback.NO_OP );
            }
            break;
        case SBM_NEW_FIRMWARE:
            sideLoading = extras.containsKey( "SIDE_LOADING" );
            PopupManager.getInstance().showSoftwareUpgrade( firmwareListener );
            break;
        case PU_LAST_USED_BRIDGE_RETRY:
            PopupManager.getInstance().showLastUsedBridgeRetry( clearBridgeListener );
            break;
        case PU_PORTAL_CONNECTION_LOST:
            PopupManager.getInstance().showPortalConnectionLost( portalConnectionLostListener );
            break;
        case PU_PORTAL_REVOKED:
            PopupManager.getInstance().showPortalRevoked( generalListener );
            break;
        case PU_PUSHLINK_RETRY:
            AccessPoint point = extras.getParcelable( "PUSH_LINK_RETRY_ACCESS_POINT" );
            PopupManager.getInstance().showPushlinkRetry( new PushLinkRetryListener( this, point ) );
            break;
        case PU_GEOFENCE_NOT_PERMITTED:
            // The geofence popup shows only when both coarse and fine location are granted;
            // otherwise nothing is shown.
            if ( ContextCompat.checkSelfPermission( HueContentActivity.getInstance(), Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission( HueContentActivity.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION ) == PackageManager.PERMISSION_GRANTED ) {
                PopupManager.getInstance().showGeofenceNotPermitted( generalListener );
            }
            break;
        default:
            break;
        }
    }

    /**
     * Hides the new firmware notification when a sideload is needed as well, and resets the shown flag.
     */
    public final void handleSideloadNeeded() {
        // Nothing changes unless both notifications are active; then new firmware is hidden and
        // the shown flag is cleared.
        if ( NotificationFacade.isActive( NotificationType.SBM_SIDELOAD_NEEDED ) && NotificationFacade.isActive( NotificationType.SBM_NEW_FIRMWARE ) ) {
            NotificationFacade.hide( NotificationType.SBM_NEW_FIRMWARE );

            AppSettings.getInstance( activity ).setFirmwareUpdateNotificationShown( false );
        }
    }
}
