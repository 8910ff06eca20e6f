/*
 * Delivers an error code and message: run forwards both unchanged to onError on each SdkListener
 * in the owner's listeners, reading the collection when run executes.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.sdk.SdkListener;

final class CodeMessageNotifier implements Runnable {
	
	final MainThreadSdkListener owner;
	final int code;
	final String message;

	CodeMessageNotifier(MainThreadSdkListener owner, final int code, final String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public final void run() {
		for (SdkListener listener : owner.listeners) {
			listener.onError(code, message);
		}
	}
}
