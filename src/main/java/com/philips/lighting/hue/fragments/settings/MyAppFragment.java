/*
 * Settings screen for app-level options: shake, geofence zone size, geofence notifications and
 * scene sharing. onViewCreated reads the stored values into a LightStateFilter snapshot and shows
 * it. onStop rebuilds a snapshot from the adapter's toggles and writes to storage only when it
 * differs. The snapshot in settingsState is the baseline that both resume and stop work from.
 * Tapping the geofence option runs a runnable that opens the geofencing screen.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.adapters.ConfigOptionAdapter;
import com.philips.lighting.hue.common.portal.SceneSharingController;
import com.philips.lighting.hue.common.helpers.geofence.GeofenceHelper;
import com.philips.lighting.hue.common.settings2.CurrentBridgeSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.model.LightStateFilter;
import com.philips.lighting.hue.prefs.AppSettings;
import com.philips.lighting.hue.scene.settings.SettingsItem;
import com.philips.lighting.hue.scene.settings.ZoneSize;
import com.philips.lighting.hue.views.settings.MyAppSettingsView;

public class MyAppFragment extends SettingsBaseFragment {

	private MyAppSettingsView myAppView;
	private LightStateFilter settingsState;
	/**
	 * Handed to the option adapter as its geofence callback in onViewCreated.
	 */
	private final Runnable searchAction = new SearchLightsRunnable(this);

	public static MyAppFragment newInstance() {
		return new MyAppFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view;

		myAppView = new MyAppSettingsView(getActivity());
		view = myAppView;

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Reads the stored settings and populates all of the options.
		AppSettings prefs = AppSettings.getInstance(hostActivity);
		// The returned instance is not kept; the geofence flag below is read through a static
		// method of that same class.
		com.philips.lighting.hue.common.settings2.AppSettings.getInstance(hostActivity);

		final ZoneSize zoneSize = prefs.getGeofenceRadius();
		final boolean shakeEnabled = prefs.isShakeEnabled();
		final boolean sceneSharingEnabled = isPermissionGranted();
		final boolean geofenceEnabled = com.philips.lighting.hue.common.settings2.AppSettings.isGeofenceNotificationEnabled();

		// The constructor order is (shake, zone, geofence, sceneSharing). onStop builds the same
		// kind of snapshot and compares it with this one to detect edits.
		settingsState = new LightStateFilter(shakeEnabled, zoneSize, geofenceEnabled, sceneSharingEnabled);
		myAppView.updateOptions(settingsState);
		myAppView.getConfigOptionAdapter().setGeofenceCallback(searchAction);
	}

	@Override
	protected final void updateTitle() {
		super.updateTitle();
		showTitle(R.string.TXT_Settings_MyApp);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (myAppView != null) {
			// Shows the last saved snapshot, not a fresh read from storage. After an onStop save
			// this is the value that was just written.
			myAppView.updateOptions(settingsState);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Assumes onCreateView has run, so myAppView is set.
		ConfigOptionAdapter adapter = myAppView.getConfigOptionAdapter();
		final boolean shakeEnabled = adapter.isOptionEnabled(SettingsItem.SHAKE);
		final boolean sceneSharingEnabled = adapter.isOptionEnabled(SettingsItem.SCENE_SHARING);
		// Without GPS or without available location, geofencing is saved as off with the MEDIUM
		// zone, whatever the toggles show. For example, a user who enabled geofencing on a device
		// with no GPS gets false stored.
		boolean geofenceEnabled = false;
		ZoneSize zoneSize = ZoneSize.MEDIUM;

		if (ViewUtils.hasGps(getActivity()) && GeofenceHelper.isLocationAvailable(hostActivity)) {
			geofenceEnabled = adapter.isOptionEnabled(SettingsItem.GEOFENCE_NOTIFICATION);
			zoneSize = adapter.getGeofenceZone();
		}

		LightStateFilter filter = new LightStateFilter(shakeEnabled, zoneSize, geofenceEnabled, sceneSharingEnabled);

		// Only store the settings when something changed.
		if (!filter.equals(settingsState)) {
			AppSettings prefs = AppSettings.getInstance(hostActivity);
			com.philips.lighting.hue.common.settings2.AppSettings.getInstance(hostActivity);

			// The fields map to the constructor arguments: mode is the zone size, powerOn is
			// shake, visible is scene sharing and reachable is geofence notification.
			prefs.setGeofenceRadius(filter.mode.getSize());
			prefs.preferences.putBoolean("Shake", filter.powerOn);
			// The scene sharing controller is only called when the new choice differs from the
			// currently stored acceptance.
			if (filter.visible != isPermissionGranted()) {
				SceneSharingController.getInstance(hostActivity).setSceneSharingEnabled(filter.visible);
			}
			com.philips.lighting.hue.common.settings2.AppSettings.store.putBoolean("GeofenceNotification", filter.reachable);
			// This becomes the new baseline, so a later onStop with the same toggles skips the
			// write.
			settingsState = filter;
		}
	}

	private boolean isPermissionGranted() {
		// Read fresh on every call, so it reflects acceptance changed elsewhere since the screen
		// opened.
		return CurrentBridgeSettings.isUserAcceptedSceneSharing(hostActivity.getApplicationContext());
	}

	@Override
	public final boolean isTopLevel() {
		return true;
	}

	@Override
	public final int getTitleResId() {
		return R.string.TXT_Settings_MyApp;
	}
}
