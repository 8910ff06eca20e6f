/*
 * Delivers discovered bridges: run hands the one stored list reference to onBridgesFound on each
 * SdkListener in the owner's listeners collection.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.sdk.SdkListener;

import java.util.List;

final class ListNotifier implements Runnable {
	
	final MainThreadSdkListener owner;
	final List items;

	ListNotifier(MainThreadSdkListener owner, List items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public final void run() {
		for (SdkListener listener : owner.listeners) {
			listener.onBridgesFound(items);
		}
	}
}
