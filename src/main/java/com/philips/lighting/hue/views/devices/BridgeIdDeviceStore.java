/*
 * Stores device identifiers by handing them to the shared BridgeIdRegistry and answers membership
 * checks from that same registry, so the store keeps no state of its own.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;

import java.util.Arrays;
import java.util.List;

public class BridgeIdDeviceStore implements DeviceStore {
	
	private static final String TAG = BridgeIdDeviceStore.class.getSimpleName();

	@Override public final void storeDevices(List identifiers) {
		String message = "addIdentifiers: " + Arrays.toString(identifiers.toArray());
		ViewUtils.noOpD();
		// Adds the whole list in one call; containsDevice later reads the same registry.
		BridgeIdRegistry.getInstance().addBridgeIds(identifiers);
	}

	@Override public final boolean containsDevice(String identifier) {
		return BridgeIdRegistry.getInstance().containsBridgeId(identifier);
	}

}
