/*
 * Moves name callbacks onto the Android main thread: each callback wraps its argument in a
 * runnable posted to a main-looper Handler, where the wrapped StringListListener gets onList or
 * onString.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.callbacks2.NamesCallback;
import com.philips.lighting.hue.common.bridge.listeners2.StringListListener;

import java.util.List;

final class MainThreadListenerAdapter implements NamesCallback {
	
	final StringListListener listener;
	
	MainThreadListenerAdapter(StringListListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onNamesReceived(List items) {
		// Posting is asynchronous, so this returns before the listener runs; a new Handler is made
		// per call.
		new Handler(Looper.getMainLooper()).post(new MainThreadListRunnable(this, items));
	}
	
	@Override
	public final void onError(String message) {
		new Handler(Looper.getMainLooper()).post(new MainThreadStringRunnable(this, message));
	}
}
