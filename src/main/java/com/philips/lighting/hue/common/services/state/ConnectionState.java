/*
 * Singleton whose static isConnected reports whether the data repository is ready and has enabled
 * geofencing triggers.
 */
package com.philips.lighting.hue.common.services.state;

import com.philips.lighting.hue.common.services.HueServiceManager;

public final class ConnectionState {
    private static ConnectionState INSTANCE = new ConnectionState();

    private ConnectionState() {}

    public static ConnectionState getInstance() {
        return INSTANCE;
    }

    public static boolean isConnected() {
        // Readiness is checked first, so the DAO is queried only when the repository is ready.
        return HueServiceManager.getInstance().getDataRepository().isReady()
                && HueServiceManager.getInstance().getDataRepository().getGeoFencingDao().hasEnabledTriggers();
    }
}
