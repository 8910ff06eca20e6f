/*
 * Turns an Integer result for one event into the migrator's next step, and always returns null.
 */
package com.philips.lighting.hue.app.events;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItemEvent;

final class ResultHandler implements Transformer {
	final ScheduleMigrator owner;
	final HueItemEvent event;

	ResultHandler(ScheduleMigrator owner, HueItemEvent event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public final Object transform(Object d) {
		// CALLBACK
		HueItemEvent completedEvent = event;

		// PAYLOAD
		Integer result = (Integer) d;

		// HANDLE
		Void v = null;
		try {
			// Zero or negative skips the event, as does exactly 7; any other positive value, e.g.
			// 3, goes on to create the next bridge events. A null result throws on unboxing here,
			// and that is caught, logged and ends the migration.
			if (result > 0) {
				if (result == 7) {
					owner.skipEvent(completedEvent);
				} else {
					owner.createNextBridgeEvents();
				}
			} else {
				owner.skipEvent(completedEvent);
			}

		} catch (Exception e) {
			ScheduleMigrator.logException(e);
			owner.finishMigration();
		}

		return v;
	}
}
