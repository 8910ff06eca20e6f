/*
 * Posted by MainThreadListenerAdapter.onError to the main looper; run passes the error message to
 * the adapter's StringListListener through onString.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

final class MainThreadStringRunnable implements Runnable {
	
	final MainThreadListenerAdapter wrapper;
	final String message;
	
	MainThreadStringRunnable(MainThreadListenerAdapter wrapper, String message) {
		this.wrapper = wrapper;
		this.message = message;
	}
	
	@Override
	public final void run() {
		wrapper.listener.onString(message);	
	}
}
