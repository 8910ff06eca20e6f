package com.philips.lighting.hue.battery;

/**
 * A listener that handles battery level events.
 */
public interface BatteryListener {
	/**
	 * A Null Object representing the absence of a battery change event listener.
	 */
	BatteryListener NULL_LISTENER = new NullBatteryListener();
	
	/**
	 * Called whenever the battery level changes.
	 * @param level The new battery level.
	 */
    void onLevelChanged(BatteryLevel level);
}
