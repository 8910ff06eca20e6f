/*
 * Row click handler that opens the serial popup filled with the row's text. SerialRenameCallback
 * then writes the edited value back into both the list and the row.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;
import android.widget.TextView;

import com.philips.lighting.hue.navigation.PopupManager;

final class SerialClickListener implements View.OnClickListener {
	final SerialListAdapter adapter;
	final TextView serialText;

	SerialClickListener(SerialListAdapter adapter, TextView serialText) {
		this.adapter = adapter;
		this.serialText = serialText;
	}

	@Override 
	public final void onClick(View view) {
		String currentSerial = String.valueOf(serialText.getText());
		PopupManager.getInstance().showAddDeviceNumber(currentSerial, new SerialRenameCallback(this));
	}
}
