package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.navigation.StringCallback;

final class SerialRenameCallback implements StringCallback {
	final SerialClickListener parent;

	SerialRenameCallback(SerialClickListener parent) {
		this.parent = parent;
	}

	@Override 
	public final void onValue(String value) {
		// Writes the edited value into the TextView captured when the row was bound.
		parent.serialText.setText(value);
	}
}
