/*
 * Routes each notification record to one of three handlers and owns the listener list and the two
 * queues that the handlers share. selectHandler decides for each record. A record the
 * routingPolicy rejects goes to a fresh TransientNotificationHandler. An accepted record goes to
 * the persisting handler once the database is ready, and otherwise to the deferred handler, which
 * queues it. onUpdate replays those queues and then empties them. show, showWithExtras and hide go
 * through the lazily created shared instance.
 */
package com.philips.lighting.hue.common.notification;

import android.os.Bundle;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.EventHandler;
import com.philips.lighting.hue.common.database.dao.NotificationTable;
import com.philips.lighting.hue.common.ui.dispatch.ItemListener;
import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;

import java.util.LinkedList;
import java.util.List;

public final class NotificationDispatcher implements EventHandler, NotificationService {
	private static NotificationDispatcher instance;
	private final PersistentNotificationHandler immediateHandler = new PersistentNotificationHandler(this);
	private final DeferredNotificationHandler deferredHandler = new DeferredNotificationHandler(this);

        public final List<ItemListener> listeners = new LinkedList<ItemListener>();

	List<ObjectMetadata> pendingAdds = new LinkedList<ObjectMetadata>();
	List<ObjectMetadata> pendingRemovals = new LinkedList<ObjectMetadata>();
        public BridgeIdFilter routingPolicy = BridgeIdFilter.EMPTY;

    private boolean suppressed = false;

	// copies the incoming values onto the persisted record and returns it
	static ObjectMetadata merge(final ObjectMetadata target, final ObjectMetadata source) {
		target.extras = source.extras;
		target.created = source.created;
		// The stored selection survives only when the incoming status is not highlighted, so a
		// selected record is deselected when a highlighted type arrives again.
		target.setSelected(target.selected && !NotificationType.isHighlighted(source.status));
		return target;
	}

	// removes every object of the same status from the given list
	static void clearMatchingObjectsIn(final List<ObjectMetadata> objects, final ObjectMetadata object) {
		// Matches are collected first and removed afterwards, because removing from the list while
		// the for-each loop iterates it would throw ConcurrentModificationException.
		List<ObjectMetadata> matching = new LinkedList<ObjectMetadata>();
		for (ObjectMetadata candidate : objects) {
			if (object.status.equals(candidate.status)) {
				matching.add(candidate);
			}
		}
		objects.removeAll(matching);
	}

    public static NotificationDispatcher getInstance() {
		if (instance == null) {
                        instance = new NotificationDispatcher();
		}
		return instance;
	}

        @Override
	public final void show(final NotificationType type) {
		showWithExtras(type, new Bundle());
	}

        @Override
	public final void showWithExtras(final NotificationType type, final Bundle extras) {
		ObjectMetadata record = new ObjectMetadata();
		record.status = type;
		record.extras = extras;
		getInstance().deliverWithState(record);
	}

        @Override
	public final void hide(final NotificationType type) {
		getInstance();
		ObjectMetadata record = DatabaseManager.getInstance().getLightGroupDao().findFirstByType(type);
		if (record == null) { // we have to create the hide ObjectMetadata manually, because it comes not from the database
			record = new ObjectMetadata();
			record.status = type;
		}
		// Only HUD types are logged here, with startStop set to stop, which pairs with the start
		// event that TransientNotificationHandler logs when a HUD record is created.
		if (record.status.toString().startsWith("HUD")) {
			AppAnalytics.getInstance();
			AppAnalytics.logSingleParamEvent(record.status.getActionName(), "startStop", "stop");
		}
		getInstance().dispatch(record);
	}

	@Override
	public final synchronized void onUpdate() {
		// Queued records are replayed in the order they arrived, adds before removals, and both
		// lists are cleared only after both loops finish.
		for (ObjectMetadata add : pendingAdds) {
			deliverWithState(add);
		}
		for (ObjectMetadata remove : pendingRemovals) {
			cancel(remove);
		}
		pendingAdds.clear();
		pendingRemovals.clear();
	}

	private void deliverWithState(final ObjectMetadata add) {
		// The created flag is true exactly when the record still has no timestamp.
		selectHandler(add).onChanged(add, add.isTimestampMissing());
	}

        @Override
	public final void dispatch(final ObjectMetadata record) {
		selectHandler(record).onRemoved(record);
	}

        @Override
	public final void cancel(final ObjectMetadata record) {
		selectHandler(record).onAdded(record);
	}

        public final void addListener(final ItemListener listener) {
		// Changes take the lock on the list itself, the same lock the handlers hold while
		// iterating it. Null listeners and duplicates are ignored.
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

        public final void removeListener(final ItemListener listener) {
		synchronized (listeners) {
			if (listener != null && listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

        @Override
	public final NotificationTable getHistory() {
		return DatabaseManager.getInstance().getLightGroupDao();
	}

        private NotificationHandler selectHandler(final ObjectMetadata object) {
		// If the policy rejects the record, each call gets a new TransientNotificationHandler. If
		// it accepts it, the record goes to immediateHandler when the database is ready and to
		// deferredHandler otherwise.
		return routingPolicy.matches(object) ? DatabaseManager.getInstance().isReady() ? immediateHandler : deferredHandler : new TransientNotificationHandler(this);
	}

    @Override
    public final boolean isSuppressed() {
        return suppressed;
    }

    @Override
    public final void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
