/*
 * Delivers a disconnection: run calls onDisconnected with the stored AccessPoint2 on each
 * SdkListener in the owner's listeners, read when run executes.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.SdkListener;

final class StateNotifier implements Runnable {
	
	final MainThreadSdkListener owner;
	final AccessPoint2 state;

	StateNotifier(MainThreadSdkListener owner, AccessPoint2 state) {
		this.owner = owner;
		this.state = state;
	}
	
	@Override
	public final void run() {
		for (SdkListener listener : owner.listeners) {
			listener.onDisconnected(state);
		}
	}
}
