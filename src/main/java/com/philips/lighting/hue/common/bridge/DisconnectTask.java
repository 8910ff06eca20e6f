/*
 * Disconnects a bridge through the manager reached via BridgeUpdateCallbacks.owner. It sends a
 * reconnect request with the current connection type and a no-op completion listener, marks the
 * type DISCONNECTED, reports the bridge to onBridgeAdded and disables it.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.CompletionListener;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.pojos.Bridge;

final class DisconnectTask implements Runnable {
	final Bridge bridge;
	final BridgeUpdateCallbacks owner;

	DisconnectTask( BridgeUpdateCallbacks owner, Bridge bridge ) {
		this.owner = owner;
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		// The reconnect request must read connectionType before the next line overwrites it with
		// DISCONNECTED.
		this.owner.owner.onReconnectRequest( this.owner.owner.connectionType, CompletionListener.NO_OP );
		this.owner.owner.connectionType = ConnectionState.DISCONNECTED;
		this.owner.owner.callbacks.onBridgeAdded( this.bridge );
		this.owner.owner.disableBridge( this.bridge );
	}
}
