/*
 * Task run when the bridge entry of the settings menu is chosen: it logs an analytics event and
 * then calls onVisibilityChanged(false) on the main view's configuration listener.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.common.bridge.AppAnalytics;

import java.util.Map;

final class MyBridgeSelectedRunnable implements Runnable {
	MyBridgeSelectedRunnable(final SettingsMainView theView) {
		this.settingsMainView = theView;
	}

	private final SettingsMainView settingsMainView;

	@Override
	public final void run() {
		AppAnalytics.getInstance().logEvent(
				"Settings_MyBridgeSelected", (Map) null);
		this.settingsMainView.configurationListener.onVisibilityChanged(false);
	}
}
