/*
 * Settings screen for editing one sensor, identified by the string passed to newInstance. The work
 * is delegated to a SensorEditFragment presenter created in onCreate. The presenter supplies the
 * view, polls between onStart and onStop, and receives the rule lists and light collections
 * forwarded from the callbacks. The save action in the title bar is the presenter's wrapper around
 * backRunnable, which sets backPressed and triggers a back press. onBackPressed logs an analytics
 * event only for backs that did not start that way, then resets the flag.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.fragments.sensorui.SensorEditFragment;
import com.philips.lighting.hue.fragments.sensorui.actions.DimmerSensorAction;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.prefs.SwitchEventMessages;
import com.philips.lighting.hue.views.devices.DeviceGroup;

import java.util.List;

public final class SensorFragment extends SettingsBaseFragment
		implements TimezoneListCallback, PojoCallback {

	/**
	 * Set by BackPressRunnable before it asks the host to go back, and cleared in onBackPressed.
	 */
	boolean backPressed = false;
	private final Runnable backRunnable = new BackPressRunnable(this);
	private SensorEditFragment sensorPresenter;

	public static SensorFragment newInstance(String sensorIdentifier) {
		SensorFragment fragment = new SensorFragment();

		Bundle args = new Bundle();
		args.putString("sensorIdentifier", sensorIdentifier);

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String sensorIdentifier = getArguments().getString("sensorIdentifier");

		// The presenter gets the application context rather than the activity.
		this.sensorPresenter = new SensorEditFragment(
				getActivity().getApplicationContext(), sensorIdentifier);
		this.sensorPresenter.setActionHandler(new DimmerSensorAction(this));

		// The event is skipped when the presenter has no sensor.
		if (this.getSensor() != null) {
			SensorType sensorType = SensorType
					.fromModelId(this.sensorPresenter.sensor.getDeviceId());
			AppAnalytics.getInstance().logSingleParamEvent(
					SwitchEventMessages.formatSwitchMessage(
							2, sensorType), "type",
                    AppAnalytics.getSensorModelName(this.getSensor()
                            .getDeviceId()));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return this.sensorPresenter.getEditSensorView().getView();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Polling runs only while the fragment is started.
		if (this.sensorPresenter != null) {
			this.sensorPresenter.startPolling();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		if (this.sensorPresenter != null) {
			this.sensorPresenter.stopPolling();
		}
	}

	@Override
	protected final void updateTitle() {
		super.updateTitle();
		// Save runs the presenter's wrapper around backRunnable, so saving leaves the screen
		// through the same back path as the back key, with backPressed set.
		this.addActionText(
				this.sensorPresenter.wrapWithSave(this.backRunnable),
				R.menu.only_save_actions,
                this.sensorPresenter.getModeCaption());
	}

	@Override
	public final void onListReceived(List rules) {
		this.sensorPresenter.onListReceived(rules);
	}

	@Override
	public final void onPojoReceived(LightCollection pojo) {
		this.sensorPresenter.onPojoReceived(pojo);
	}

	private DeviceGroup getSensor() {
		return this.sensorPresenter == null ? null
				: this.sensorPresenter.sensor;
	}

	@Override
	public final boolean onBackPressed() {
		// The keyboard is hidden on every back press, whether it is logged or not.
		hideKeyboard();

		if (!this.backPressed && this.getSensor() != null) {
			// not logged when leaving through the save action
			AppAnalytics
					.getInstance()
					.logSingleParamEvent(
							SwitchEventMessages.formatSwitchMessage(
									7,
									SensorType
											.fromModelId(this.sensorPresenter.sensor
													.getDeviceId())),
							"type",
                            AppAnalytics.getSensorModelName(this.getSensor().device.getModelId()));
		}

		// Reset so that a later back press not started by save is logged again.
		this.backPressed = false;
		return super.onBackPressed();
	}

}
