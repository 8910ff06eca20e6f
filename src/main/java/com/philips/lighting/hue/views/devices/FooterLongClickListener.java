/*
 * Long-click handler for the list footer that does no work.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.common.utilities.ViewUtils;

final class FooterLongClickListener implements View.OnLongClickListener {
	final FindNewLightsView owner;

	FooterLongClickListener(FindNewLightsView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View view) {
		//ignore long click!
		ViewUtils.noOpD();
		// Returning false reports the long click as not consumed.
		return false;
	}
}
