package com.philips.lighting.hue.views.devices;

import com.philips.lighting.hue.navigation.StringCallback;

import java.util.List;

final class SerialRenameCallback implements StringCallback {
	final SerialClickListener parent;

	SerialRenameCallback(SerialClickListener parent) {
		this.parent = parent;
	}

	@Override 
	public final void onValue(String value) {
		// Replaces the row's serial in the adapter's list, which the search reads, and writes the
		// edited value into the TextView captured when the row was bound.
		List serials = parent.adapter.getSerials();
		serials.set(serials.indexOf(String.valueOf(parent.serialText.getText())), value);
		parent.serialText.setText(value);
	}
}
