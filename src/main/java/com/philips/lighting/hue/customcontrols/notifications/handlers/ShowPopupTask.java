/*
 * Runnable that BlockingPopupListener hands to runWhenResumed. When run, it opens the
 * notification's dialog through NotificationDialogs with the activity's support fragment manager.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.NotificationDialogs;

final class ShowPopupTask
        implements Runnable {
    final ObjectMetadata notification;

    final BlockingPopupListener listener;

    ShowPopupTask( BlockingPopupListener listener, ObjectMetadata notification ) {
        this.listener = listener;
        this.notification = notification;
    }

    @Override
    public final void run() {
        BlockingPopupListener.class.getSimpleName();
        String message = "Showing " + notification.status.name();
        ViewUtils.noOpD();
        // The activity instance is looked up when the task runs, not when it was built.
        NotificationDialogs.showNotification( notification, HueContentActivity.getInstance().getSupportFragmentManager() );
    }
}
