/*
 * Handles clicks on one row of the notification history list. Tapping the row opens the
 * notification, unless it needs a local connection that is absent. Tapping remove hides the row at
 * once, shows an undo bar and schedules message 1 on its NotificationItemHandler 3500 ms later.
 * RemoveUndoListener cancels that message and shows the row again; if it is not cancelled, the
 * handler dispatches the notification.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.navigation.NotificationDialogs;
import com.philips.lighting.hue.views.navigation.UndoBar;

public class NotificationItemClickListener
        implements View.OnClickListener {

    final long notificationId;

    /**
     * Receives the delayed removal message and reads notificationId back through this listener.
     */
    final Handler handler = new NotificationItemHandler( this );

    private final Runnable onRemoved;

    private HueContentActivity activity;

    private final View view;

    private final boolean localOnly;

    public NotificationItemClickListener( HueContentActivity activity, View convertView, long notificationId, boolean localOnly, Runnable onRemoved ) {
        this.activity = activity;
        view = convertView;
        this.notificationId = notificationId;
        this.localOnly = localOnly;
        this.onRemoved = onRemoved;
    }

    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
        case R.id.notification_item:
            markAsRead();
            break;
        case R.id.remove_button:
            setHidden( true );

            // Delayed message, cancelled when the user undoes the removal
            Message message = new Message();
            message.what = 1;
            this.handler.sendMessageDelayed( message, 3500L );

            ObjectMetadata metadata = NotificationFacade.getHistory().findById( notificationId );

            AppAnalytics.getInstance().logSingleParamEvent( "Notification_Deleted", "type", metadata.status.getActionName() );
            // The undo text is "1 " plus the deleted string, since each click removes one row.
            UndoBar.show( activity, 1 + " " + activity.getResources().getString( R.string.TXT_TOAST_deleted ), new RemoveUndoListener( this ) );
            break;
        default:
            break;
        }
    }

    public void markAsRead() {
        // A local-only notification without a local connection shows the FB_LOCAL_ONLY notice
        // instead of opening.
        if ( localOnly && !LightCacheManager.getInstance().getConnectionType().hasLocalConnection() ) {
            NotificationFacade.show( NotificationType.FB_LOCAL_ONLY );
        } else {
            NotificationDialogs.showNotificationById( notificationId, activity.getSupportFragmentManager() );
            ObjectMetadata metadata = NotificationFacade.getHistory().findById( notificationId );

            AppAnalytics.getInstance().logSingleParamEvent( "Notification_Read", "type", metadata.status.getActionName() );
            metadata.setSelected( true );
            NotificationFacade.cancel( metadata );
        }
    }

    final void setHidden( boolean hide ) {
        view.setVisibility( hide ? View.GONE : View.VISIBLE );
        // onRemoved runs whenever the history holds exactly one entry, on hide and on undo alike,
        // because only the count is checked.
        if ( NotificationFacade.getHistory().getCount() == 1 ) {
            onRemoved.run();
        }
    }
}
