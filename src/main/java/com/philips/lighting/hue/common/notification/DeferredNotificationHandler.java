/*
 * Queues notification records on the dispatcher while its database is not ready, so that
 * NotificationDispatcher.onUpdate can replay them later. Changed records go to pendingAdds and
 * onAdded records go to pendingRemovals. A removal drops every queued record of the same status
 * from both lists.
 */
package com.philips.lighting.hue.common.notification;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;

final class DeferredNotificationHandler implements NotificationHandler {
	
	final NotificationDispatcher dispatcher;
	
	DeferredNotificationHandler(NotificationDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	@Override
	public synchronized void onChanged(final ObjectMetadata object, boolean created) {
		dispatcher.pendingAdds.add(object);
	}

	@Override
	public synchronized void onRemoved(ObjectMetadata object) {
		NotificationDispatcher.clearMatchingObjectsIn(dispatcher.pendingAdds, object);
		NotificationDispatcher.clearMatchingObjectsIn(dispatcher.pendingRemovals, object);
	}

	@Override
	public synchronized void onAdded(ObjectMetadata object) {
		dispatcher.pendingRemovals.add(object);
	}
}
