/*
 * Callbacks for a device action: its start, its stop and whether it was carried out.
 */
package com.philips.lighting.hue.views.devices;

public interface DeviceActionListener {

	/** Listener that does nothing. */
	public static final DeviceActionListener NO_OP = new NoOpListener();
	
	public void onChanged(boolean didAction);
	
	public void onStart();
	
	public void onStop();
	
}
