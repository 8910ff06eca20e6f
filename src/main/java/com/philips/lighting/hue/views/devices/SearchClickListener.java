/*
 * Search button handler that passes the entered serials to the view's SerialsCallback.
 */
package com.philips.lighting.hue.views.devices;

import android.view.View;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class SearchClickListener implements View.OnClickListener {
	final FindNewLightsView owner;
	
	SearchClickListener(FindNewLightsView owner) {
		this.owner = owner;
	}

	@Override 
	public final void onClick(View view) {
		// With no serials it shows the add-serial notification instead and never calls the
		// callback.
		if (owner.adapter.isEmpty()) {
			NotificationFacade.show(NotificationType.FB_ADD_SERIAL_NUMBER);
			return;
		}
		owner.serialsCallback.onSerialsFound(owner.getSerials());
	}
}
