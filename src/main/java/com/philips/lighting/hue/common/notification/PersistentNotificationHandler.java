package com.philips.lighting.hue.common.notification;

import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class PersistentNotificationHandler extends TransientNotificationHandler {

	PersistentNotificationHandler(NotificationDispatcher dispatcher) {
		super(dispatcher);
	}

	@Override
	public final void onChanged(ObjectMetadata object, boolean created) {
		// first loads any persisted object's details specially the selection state
		ObjectMetadata pendingNotification = dispatcher.getHistory().findFirstByType(object.status);
		boolean exists = pendingNotification != null;
		// When a record of this type is already stored, the new record's details go onto that
		// stored record, keeping its timestamp and selection.
		if (created && exists) {
			NotificationDispatcher.merge(pendingNotification, object);
			object = pendingNotification;
		}
		// The value save returns is kept in timestamp, and onRemoved later passes it to
		// deleteById.
		object.timestamp = dispatcher.getHistory().save(object);
		// Listeners see a creation only when no record of this type was stored before.
		super.onChanged(object, created && !exists);
	}

	@Override
	public final void onRemoved(ObjectMetadata object) {
		final NotificationTable database = dispatcher.getHistory();
		if (database != null && object.timestamp != null) {
			database.deleteById(object.timestamp);
		}
		super.onRemoved(object);
	}

	@Override
	public final void onAdded(ObjectMetadata object) {
		// A record without a timestamp takes the stored record's timestamp and selection. When
		// none is stored, the timestamp comes from the value save returns.
		if (object.isTimestampMissing()) {
			ObjectMetadata previousValue = dispatcher.getHistory().findFirstByType(object.status);
			if (previousValue != null) {
				object.timestamp = previousValue.timestamp;
				object.setSelected(previousValue.selected);
			} else {
				object.timestamp = null;
			}
		}

		object.timestamp = dispatcher.getHistory().save(object);

		super.onAdded(object);
	}
}
