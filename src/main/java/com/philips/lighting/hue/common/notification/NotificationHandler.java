package com.philips.lighting.hue.common.notification;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

/**
 * Callbacks through which NotificationDispatcher hands a record to the handler it selected.
 */
interface NotificationHandler {
	
	void onChanged(ObjectMetadata object, boolean created);
	void onRemoved(ObjectMetadata object);
	void onAdded(ObjectMetadata object);
}
