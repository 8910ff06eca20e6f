/*
 * Marker interface with no members; DeviceChangeHandler takes one in its constructor.
 */
package com.philips.lighting.hue.views.devices;

public interface ItemHost {
	
}
