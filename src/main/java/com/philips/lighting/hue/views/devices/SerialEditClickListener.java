/*
 * Opens the serial popup with an empty value when the input field is clicked; the entered serial
 * goes to the view's serialCallback.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.navigation.PopupManager;

final class SerialEditClickListener implements View.OnClickListener {
	
	private static final boolean assertionsDisabled = !FindNewLightsView.class.desiredAssertionStatus();
	
	final FindNewLightsView owner;

	SerialEditClickListener(FindNewLightsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// These checks run only when assertions are enabled for FindNewLightsView's class, the
		// same as a plain assert statement.
		if (!assertionsDisabled && owner.serialEdit == null) {
			throw new AssertionError();
		}
		if (!assertionsDisabled && owner.serialEdit.getText() == null) {
			throw new AssertionError();
		}
		PopupManager.getInstance().showAddDeviceNumber("", owner.serialCallback);
	}
}
