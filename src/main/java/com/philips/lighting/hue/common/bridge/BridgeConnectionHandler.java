/*
 * Keeps one ConnectionStarter across bridge connection callbacks and passes it, with the bridge
 * and the incoming ConnectionState, to LightCacheManager. The first onBridgeConnected builds the
 * starter with true; later calls reuse it and set its connected flag. startNewConnection always
 * builds a fresh starter with false, hands it over, then asks BridgeConnectionManager to
 * reconnect.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.replace.ConnectionStarter;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class BridgeConnectionHandler {

    private static final String TAG = BridgeConnectionHandler.class.getSimpleName();
    /**
     * Starts null and is kept across calls; the parameters named connectionState shadow it, so
     * this. selects the field.
     */
    private ConnectionStarter connectionState;

    public final void onBridgeConnected(Bridge bridge, ConnectionState connectionState) {
        String stringBuilder = new StringBuilder()
                .append("onBridgeConnected: ")
                .append(this.connectionState)
                .toString();
        ViewUtils.noOpD();
        if (this.connectionState == null) {
            this.connectionState = new ConnectionStarter(
                    LightCacheManager.getInstance().getConnectionType(), true);
            LightCacheManager.getInstance().onBridgeConnected(bridge, connectionState, this.connectionState);
        } else {
            // reuse the existing starter and mark it as connected
            this.connectionState.connected = true;
            LightCacheManager.getInstance().processBridgeConnected(bridge, connectionState, this.connectionState);
        }
    }

    public final void startNewConnection(Bridge bridge, ConnectionState connectionState) {
        ViewUtils.noOpD();
        // Replaces any existing starter unconditionally, so the next onBridgeConnected takes the
        // reuse branch with this one.
        this.connectionState = new ConnectionStarter(
                LightCacheManager.getInstance().getConnectionType(), false);
        LightCacheManager.getInstance().onBridgeConnected(bridge, connectionState, this.connectionState);
        BridgeConnectionManager.getInstance().reconnect();
    }
}
