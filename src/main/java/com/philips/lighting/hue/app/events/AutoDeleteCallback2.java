/*
 * Handles list results for one event during a schedule migration and tells the owning
 * ScheduleMigrator how to go on: skip that event, or move to the next schedule. Any exception is
 * logged and ends the migration.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.bridge.listeners2.IndexedListListener;
import com.philips.lighting.hue.common.pojos.HueItemEvent;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class AutoDeleteCallback2 implements IndexedListListener {
	final ScheduleMigrator owner;
	final HueItemEvent event;

	AutoDeleteCallback2(ScheduleMigrator owner, HueItemEvent event) {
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
			// Once the owner is cancelled, indexed results are dropped and the migration is not
			// advanced.
			if (!owner.cancelled) {
				if (i == 7) {
					ViewUtils.logDebug();
					owner.skipEvent(this.event);
				} else {
					ViewUtils.logDebug();

					owner.migrateNextSchedule();
				}
			}
		} catch (Exception e) {
			ScheduleMigrator.logException(e);
			owner.finishMigration();
		}
	}
}
