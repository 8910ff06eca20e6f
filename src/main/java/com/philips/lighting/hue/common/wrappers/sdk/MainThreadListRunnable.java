/*
 * Posted by MainThreadListenerAdapter.onNamesReceived to the main looper; run hands the received
 * list to the adapter's StringListListener through onList.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import java.util.List;

final class MainThreadListRunnable implements Runnable {
	
	final MainThreadListenerAdapter wrapper;
	final List items;
	
	MainThreadListRunnable(MainThreadListenerAdapter wrapper, List items) {
		this.wrapper = wrapper;
		this.items = items;
	}
	
	@Override
	public final void run() {
		wrapper.listener.onList(items);	
	}
}
