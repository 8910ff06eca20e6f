/*
 * Notifies the dispatcher's listeners about records without storing them, and is the base that
 * PersistentNotificationHandler calls after saving or deleting. Each callback iterates
 * dispatcher.listeners while holding that list's lock.
 */
package com.philips.lighting.hue.common.notification;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

class TransientNotificationHandler implements NotificationHandler {
	
	final NotificationDispatcher dispatcher;
	
	TransientNotificationHandler(NotificationDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public void onChanged(ObjectMetadata object, boolean created) {
		// Only a newly created record is logged and announced with onSelected. An existing record
		// is reported through onSelectedChanged with false, while onAdded reports true.
		if (created) {

			// Status names are matched by prefix: an SBM type logs Notification_Received, and a
			// HUD type logs a start event. Other types log nothing but are still announced.
			if (object.status.toString().startsWith("SBM")) { // track only SBM alert Types
				AppAnalytics.getInstance();
				AppAnalytics.logSingleParamEvent("Notification_Received", "type", object.status.getActionName());

			} else if (object.status.toString().startsWith("HUD")) { // track only started HUD Types
				AppAnalytics.getInstance();
				AppAnalytics.logSingleParamEvent(object.status.getActionName(), "startStop", "start");
			}


			synchronized (dispatcher.listeners) {
				for (ItemListener listener : dispatcher.listeners) {
					listener.onSelected(object);
				}
			}
		} else {
			synchronized (dispatcher.listeners) {
				for (ItemListener listener : dispatcher.listeners) {
					listener.onSelectedChanged(object, false);
				}
			}
		}
	}

	@Override
	public void onRemoved(ObjectMetadata object) {
		synchronized (dispatcher.listeners) {
			for (ItemListener listener : dispatcher.listeners) {
				listener.onDeselected(object);
			}
		}
	}

	@Override
	public void onAdded(ObjectMetadata object) {
		synchronized (dispatcher.listeners) {
			for (ItemListener listener : dispatcher.listeners) {
				listener.onSelectedChanged(object, true);
			}
		}
	}
}
