/*
 * Delivers a found bridge: run passes the stored LightApi to onBridgeFound on each SdkListener in
 * the owner's listeners collection.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

final class BridgeNotifier implements Runnable {

	final MainThreadSdkListener owner;
	final LightApi bridge;

	BridgeNotifier(MainThreadSdkListener owner, LightApi bridge) {
		this.owner = owner;
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		// The collection is read at run time, so listeners added after construction are included.
		for (SdkListener listener : owner.listeners) {
			listener.onBridgeFound(bridge);
		}
	}
}
