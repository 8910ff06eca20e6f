/*
 * Takes a serial from the add popup, appends it to the list, selects the new last row and
 * refreshes the search button.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.navigation.StringCallback;

final class SerialAddCallback implements StringCallback {
	final FindNewLightsView view;

	SerialAddCallback(FindNewLightsView view) {
		this.view = view;
	}

	@Override
	public final void onValue(String value) {
		view.adapter.addItem(value);
		view.serialEdit.clearFocus();
		// The input field hides once ten serials are listed.
		view.serialEdit.setVisibility(view.adapter.getCount() < 10 ? View.VISIBLE : View.GONE);
		view.listView.setSelection(view.adapter.getCount() - 1);
		view.updateSearchButton();
	}
}
