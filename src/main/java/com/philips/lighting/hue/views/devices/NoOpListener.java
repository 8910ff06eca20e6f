package com.philips.lighting.hue.views.devices;

/**
 * Shared stateless instance behind DeviceActionListener.NO_OP.
 */
final class NoOpListener implements DeviceActionListener {

	@Override
	public final void onChanged(boolean didAction) {
		//does nothing
	}
	
	@Override
	public final void onStart() {
		//does nothing
	}
	
	@Override
	public final void onStop() {
		//does nothing
	}

}
