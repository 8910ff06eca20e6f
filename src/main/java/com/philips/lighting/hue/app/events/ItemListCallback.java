/*
 * For one event, makes the owning ScheduleMigrator skip that event whichever result arrives, whole
 * list or indexed. Unlike AutoDeleteCallback2, it ignores both the index and the cancelled flag.
 * An exception while skipping is logged and ends the migration.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class ItemListCallback implements IndexedListListener {
	final ScheduleMigrator owner;
	final HueItemEvent event;

	ItemListCallback(ScheduleMigrator owner, HueItemEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public final void onList(List d) {
		try {
			ViewUtils.logDebug();
			owner.skipEvent(this.event);
		} catch (Exception e) {
			ScheduleMigrator.logException(e);
			owner.finishMigration();
		}
	}

	@Override
	public final void onListAt(List d, int i) {
		try {
			ViewUtils.logDebug();
			owner.skipEvent(this.event);
		} catch (Exception e) {
			ScheduleMigrator.logException(e);
			owner.finishMigration();
		}
	}
}
