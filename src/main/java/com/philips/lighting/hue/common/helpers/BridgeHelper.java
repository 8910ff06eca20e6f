package com.philips.lighting.hue.common.helpers;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.settings2.AppSettings;

public final class BridgeHelper {

    /**
     * Checks whether a non-zero migration value is stored for the bridge's IP address.
     */
    public static boolean hasBridgeIdentifier(final Context context, final Bridge remoteBridge) {
        AppSettings.getInstance(context);

        // remoteBridge and its classicConfiguration must be non-null. The lookup is keyed by IP
        // address.
        return AppSettings.getMigrationForBridge(remoteBridge.configuration.ipAddress) != 0;
    }
}
