/*
 * Unregisters a broadcast receiver from an activity. The IllegalArgumentException the platform
 * throws for an unregistered receiver becomes a warning log, while any other exception still
 * propagates.
 */
package com.philips.lighting.hue.common.helpers;

import android.app.Activity;
import android.content.BroadcastReceiver;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public class ReceiverUtils {

    public static void unregisterReceiverSafely(final BroadcastReceiver receiver, final Activity activity) {
        try {
            activity.unregisterReceiver(receiver);
        }
        catch (final IllegalArgumentException e) {
            // the receiver was not registered
            ReceiverUtils.class.getSimpleName();
            e.toString();
            ViewUtils.logWarning();
        }
    }
}
