/*
 * Task for the lights menu entry; it only calls onSelected(false) on the main view's configuration
 * listener and logs nothing.
 */
package com.philips.lighting.hue.views.settings;

final class MyLightsSelectedRunnable implements Runnable {
	MyLightsSelectedRunnable(final SettingsMainView theView) {
		this.settingsMainView = theView;
	}

	private final SettingsMainView settingsMainView;

	@Override
	public final void run() {
		this.settingsMainView.configurationListener.onSelected(false);	}
}
