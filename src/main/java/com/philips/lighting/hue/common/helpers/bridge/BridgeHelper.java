package com.philips.lighting.hue.common.helpers.bridge;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.StartStopCallback;
import com.philips.lighting.hue.common.pojos.Bridge;

public final class BridgeHelper {

    /**
     * Does nothing unless the bridge is connected, the cache reports a local connection and the
     * name is not empty. A null name passes this check but registers no callback.
     */
    public static void renameBridge(Bridge bridge, String newBridgeName, StartStopCallback callback) {
        // Bridge must be connected, and name must not be empty
        if (bridge == null || "".equals(newBridgeName) || !bridge.isConnected() || !LightCacheManager.getInstance().isLocalConnected()) {
            return;
        }

        // The listener is added before the update is sent, so configuration events caused by this
        // update can reach it.
        LightCacheManager.getInstance().addStateListener(PendingBridgeChange.getInstance());
        bridge.configuration.timeZoneId = newBridgeName;
        PendingBridgeChange pendingChange = PendingBridgeChange.getInstance();
        // Only a non-null callback together with a non-null name replaces the pending pair;
        // otherwise any earlier pending callback stays in place.
        if (callback != null && newBridgeName != null) {
            pendingChange.callback = callback;
            pendingChange.expectedName = newBridgeName;
        }
        Bridge.updateConfiguration(bridge.configuration);
    }

    /**
     * Formats the bridge name. Underscores become spaces. With one slash only the part after it is kept; with several slashes the part
     * between the first and the last slash is followed by the rest in brackets. Examples:
     * - My_bridge => My bridge
     * - My_bridge/Home/12345678 => Home (12345678)
     */
    public static String formatName(String bridgeName) {
        // An empty name is returned unchanged; a null name throws NullPointerException.
        if (!bridgeName.isEmpty()) {
            int firstSlashPosition = bridgeName.indexOf("/");
            int lastSlashPosition = bridgeName.lastIndexOf("/");

            if (firstSlashPosition >= 0 && lastSlashPosition >= 0) {
                if (firstSlashPosition == lastSlashPosition) {
                    bridgeName = bridgeName.substring(lastSlashPosition + 1); // Add 1 for leaving the slash out
                } else {
                    // Example: "a/b/c" becomes "b (c)"; underscores are replaced only afterwards.
                    bridgeName = bridgeName.substring(firstSlashPosition + 1, lastSlashPosition) + " ("
                            + bridgeName.substring(lastSlashPosition + 1) + ")";
                }
            }

            bridgeName = bridgeName.replace('_', ' ');
        }

        return bridgeName;
    }
}
