package com.philips.lighting.hue.battery;

/**
 * A Null Object representing the absence of a battery change event listener.
 */
final class NullBatteryListener implements BatteryListener {
	/**
	 * Ignores every level change.
	 */
	public final void onLevelChanged(BatteryLevel level) {
	}
}
