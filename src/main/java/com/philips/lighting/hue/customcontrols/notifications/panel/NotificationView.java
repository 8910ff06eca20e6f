/*
 * Pairs a bound row view with the click listener that bindView created for it, so AutoOpenRunnable
 * can mark that row read through the same listener.
 */
package com.philips.lighting.hue.customcontrols.notifications.panel;

import android.view.View;

import com.philips.lighting.hue.customcontrols.notifications.handlers.NotificationItemClickListener;

final class NotificationView
{
    NotificationItemClickListener clickListener;
    View view;

    public NotificationView(View view1, NotificationItemClickListener notificationitemclicklistener)
    {
        view = view1;
        clickListener = notificationitemclicklistener;
    }
}
