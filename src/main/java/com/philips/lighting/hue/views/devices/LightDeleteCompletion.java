/*
 * Second stage of deleting a light, run after the sync finishes. It removes the parent's bridge
 * ids from the registry, records the light as deleted, hides the deleting HUD and last calls the
 * parent's completion callback.
 */
package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.common.bridge.SettingsTracker;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.pushlink.BridgeIdRegistry;
import com.philips.lighting.hue.views.settings.CompletionCallback;

import java.util.Arrays;
import java.util.Collections;

final class LightDeleteCompletion implements CompletionCallback {
	final LightDeleteCallback parent;

	LightDeleteCompletion(LightDeleteCallback parent) {
		this.parent = parent;
	}

	@Override 
	public final void onComplete() {
		BridgeIdRegistry.getInstance().removeBridgeIds(parent.identifiers);
		// A null light still completes; only the tracking step is skipped.
		if (parent.light != null) {
			SettingsTracker.trackDeletedLights(Collections.singletonList(parent.light));
		}
		String message = "onSuccessfulTransaction " + Arrays.toString(parent.identifiers.toArray());
		ViewUtils.noOpD();
		NotificationFacade.hide(NotificationType.HUD_DELETING);
		parent.callback.call();
	}
}
