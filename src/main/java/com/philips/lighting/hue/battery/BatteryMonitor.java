package com.philips.lighting.hue.battery;

import java.util.LinkedList;
import java.util.List;

/**
 * A battery monitor that keeps track of the charge level of the battery in the mobile device.
 */
public final class BatteryMonitor implements BatteryListener {
	
	private static BatteryMonitor instance = null;
	
	/**
	 * Gets a single instance of this class.
	 * @return The single instance of this class.
	 */
	public static BatteryMonitor getInstance() {
		// Created on the first call, and every caller shares this one monitor and its listeners.
		if (instance == null) {
			instance = new BatteryMonitor();
		}
		return instance;
	}
	
	// Private constructor.
	private BatteryMonitor() {
	}
	
	private BatteryLevel level = BatteryLevel.UNKNOWN_LEVEL;
	
	private List<BatteryListener> listeners = new LinkedList<BatteryListener>();
	
	/**
	 * Adds the specified listener that will be notified whenever the battery level changes.
	 * @param listener The listener.
	 */
	public final void addListener(BatteryListener listener) {
		// Null and already-registered listeners are ignored, so each listener is notified at most
		// once per level change.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	/**
	 * Removes the specified listener, which is then no longer notified.
	 * @param listener The listener.
	 */
	public final void removeListener(BatteryListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public final void onLevelChanged(BatteryLevel newLevel) {
		// Only real transitions reach listeners, and repeating the current level does nothing. The
		// level starts as UNKNOWN_LEVEL, so the first known level always notifies.
		if (!level.equals(newLevel)) {
			level = newLevel;
			
			BatteryLevel l = level;
			for (BatteryListener listener : listeners) {
				listener.onLevelChanged(l);
			}
		}
	}
	
	/**
	 * Indicates whether the current battery level is low.
	 * @return Whether the battery level is low.
	 */
	public final boolean isLowLevel() {
	    return level.equals(BatteryLevel.LOW_LEVEL);
	}
}
