/*
 * Applies device edits to the shared DeviceManager cache. A state change or rename finds the
 * device by sequence number and hands the work to its state's category. A move reorders light
 * positions. Renames and moves also log an analytics event.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.pojos.Device;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Change listener that applies the changes to the devices.
 */
public final class DeviceChangeHandler implements DeviceChangeListener {
	
	private final ItemHost host;

	public DeviceChangeHandler(ItemHost host) {
		this.host = host;
	}

	@Override
	public final void onStateChanged(boolean on, Long deviceId) {
		Device device = findDevice(deviceId);
		if (device != null) {
			// When no device with this id has a state, the change is dropped without notice.
			device.getState().getCategory().setAlert(device, on);
		}
	}

	@Override
	public final void onRenamed(Long deviceId, String name) {
		Device device = findDevice(deviceId);
		if (device != null) {
			AppAnalytics.getInstance().logEvent("Settings_LightRenamed", (Map) null);
			device.getState().getCategory().setName(device, name);
		}
	}

	// returns the last device with the given id that has a state
	private static Device findDevice(Long deviceId) {
		// The scan never stops early, so a later match replaces an earlier one: with two devices
		// numbered 5 that both have a state, the second is returned.
		Device expected = null;
		DeviceManager deviceCache = DeviceManager.getInstance();
		List<Device> allDevices = (List<Device>) deviceCache.getDevices();
		for (Iterator<Device> iterator = allDevices.iterator(); iterator.hasNext(); ) {
			Device current = iterator.next();
			if (current.getSequenceNumber().equals(deviceId)
					&& current.getState() != null) {
				expected = current;
			}
		}
		return expected;
	}

	@Override
	public final void onMoved(int oldIndex, int newIndex) {
		// Equal indexes are not a move, so no event is logged and positions stay untouched.
		if (oldIndex != newIndex) {
			AppAnalytics.getInstance().logEvent("Settings_LightRepositioned", (Map) null);
			DeviceManager.getInstance().changeLightPositions(oldIndex, newIndex);
		}
	}

}
