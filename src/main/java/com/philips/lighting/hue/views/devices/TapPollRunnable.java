/*
 * Polls the bridge for a Zigbee channel once per second on the view's main-thread handler. When a
 * channel is found it stops reposting, turns the sensor heartbeat off and rebuilds the sensor
 * picture. It then shows the first button whose index matches the channel and fills the
 * instruction text from that button's key.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class TapPollRunnable implements Runnable {
	final FindNewTapView view;
	
	TapPollRunnable(FindNewTapView view) {
		this.view = view;
	}

	@Override public final void run() {
		Integer zigbeeChannel = view.getZigbeeChannel();
		if (zigbeeChannel == null || zigbeeChannel == 0) {
			ViewUtils.noOpD();
			FindNewTapView.updateSwitchSearch(true);
			view.handler.postDelayed(this, 1000);
		} else {
			ViewUtils.noOpD();
			FindNewTapView.updateSwitchSearch(false);
			SectionIndex ph = view.getPhSwitchDeviceInfo();
			TapSensorView sensorView = view.sensorView;
			// Rebuilding from this same ph means the button passed to setSensorState is one of the
			// map's keys.
			sensorView.setSensorConfig(ph);
			
			for (ButtonConfig button : (List<ButtonConfig>) ph.getItems()) {
				if (view.getZigbeeChannel() != button.getIndex()) {
					continue;
				}
				String macAddress = button.getKey();
				
				sensorView.setSensorState(button);
				
				//show instruction text
				String messageFormat = view.getResources().getString(R.string.TXT_Settings_MyDevices_CommissionTap_Explanation);
				String message = String.format(messageFormat, macAddress);
				view.instruction.setText(message);
				break;
			}
			view.instruction.setVisibility(View.VISIBLE);
			
		}
	}

}
