/*
 * Handles taps on a row's unreachable icon. It shows a notification chosen by the device type
 * stored in the icon's tag and logs an analytics event.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.schedule.DeviceType;

final class UnreachableIconClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;

    UnreachableIconClickListener(final DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        final DeviceType type = (DeviceType) v.getTag();
        // A null tag does nothing, not even the analytics event.
        if (type != null) {
            NotificationType message = NotificationType.UNKNOWN;
            // Light types map to FB_UNREACHABLE, and switches and sensors map to
            // FB_SENSOR_UNREACHABLE. NONE keeps UNKNOWN, which shows no notification.
            switch (type) {
            case MULTILIGHT_SOURCE:
            case MULTILIGHT_LUMINAIRE:
            case LIGHT:
                message = NotificationType.FB_UNREACHABLE;
                break;
            case SWITCH:
            case SENSOR:
                message = NotificationType.FB_SENSOR_UNREACHABLE;
                break;
            case NONE:
            default:
                break;
            }
            if (message != NotificationType.UNKNOWN) {
                NotificationFacade.show(message);
            }
            // Logged for every non-null type, including those that show no notification.
            AppAnalytics.getInstance().logEvent("App_UnreachableIconTapped", null);
        }
    }
}
