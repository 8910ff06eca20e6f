package com.philips.lighting.hue.views.devices;

/**
 * Simple most basic single callback interface.
 */
public interface Callback {
	
	/** NO-OP callback, does nothing. */
	public static final Callback NO_OP = new NoOpCallback();
	
	/** call the callback. */
	public void call();

}
