package com.philips.lighting.hue.views.devices;

/**
 * Interface that listens to changes made to devices.
 */
public interface DeviceChangeListener {
	
	/** Device Changer that does nothing. */
	public static final DeviceChangeListener NO_OP = new NoOpDeviceChangeListener();
	
	
	/**
	 * Called when a device was renamed.
	 */
	public void onRenamed(Long deviceId, String newName);
	
	/**
	 * Called when a device was moved.
	 */
	public void onMoved(int oldIndex, int newIndex);
	
	/**
	 * Called when a device state changed.
	 */
	public void onStateChanged(boolean on, Long deviceId);

}
