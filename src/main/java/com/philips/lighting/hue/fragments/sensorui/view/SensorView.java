/*
 * Contract for a sensor view. Callers push in button state, a section index and a device group,
 * fetch the backing Android View, register a listener for button selection and switch touch
 * handling on or off.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.view.View;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.ItemSelectionListener;

public interface SensorView
{
	public abstract void setSensorState(ButtonConfig config);

	public abstract void setSensorConfig(SectionIndex index);

	public abstract void setSensorDeviceView(DeviceGroup device);
	public abstract View getView();
	public abstract void setSensorButtonSelectedListener(ItemSelectionListener listener);
	public abstract void setTouchable(boolean toUsable);
}
