/*
 * Scrolls the serial list to its last entry whenever the serial input field gains focus; losing
 * focus does nothing.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

final class FocusScrollListener implements View.OnFocusChangeListener {
	final FindNewLightsView owner;

	FocusScrollListener(FindNewLightsView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFocusChange(View view, boolean receivedFocus) {
		if (receivedFocus) {
			owner.listView.smoothScrollToPosition(owner.adapter.getCount() - 1);
		}
	}
}
