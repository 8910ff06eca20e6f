/*
 * Implementation whose three methods ignore their arguments; it backs DeviceChangeListener.NO_OP
 * for callers that need a listener but no reaction.
 */
package com.philips.lighting.hue.views.devices;

final class NoOpDeviceChangeListener implements DeviceChangeListener {

	@Override
	public final void onRenamed(Long deviceId, String newName) {
		// does NOTHING!
	}
	
	@Override
	public final void onMoved(int oldIndex, int newIndex) {
		// does NOTHING!
	}
	
	@Override
	public final void onStateChanged(boolean on, Long deviceId) {
		// does NOTHING!
	}

}
