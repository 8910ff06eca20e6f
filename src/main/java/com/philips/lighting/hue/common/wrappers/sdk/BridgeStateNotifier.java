/*
 * Delivers a bridge error: run calls onBridgeError with the stored LightApi and bridge id on each
 * SdkListener of the owner, in the collection's iteration order.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

final class BridgeStateNotifier implements Runnable {
	
	final MainThreadSdkListener owner;
	final LightApi bridge;
	final String bridgeId;

	BridgeStateNotifier(MainThreadSdkListener owner, LightApi bridge, String bridgeId) {
		this.owner = owner;
		this.bridge = bridge;
		this.bridgeId = bridgeId;
	}
	
	@Override
	public final void run() {
		for (SdkListener listener : owner.listeners) {
			listener.onBridgeError(bridge, bridgeId);
		}
	}
}
