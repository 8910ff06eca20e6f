/*
 * A named timer event that adds a uniqueId, a recurrence count, active and repeating flags and a
 * weekdays value to HueItemEvent, and can be sent through a Parcel or copied. The Parcel
 * constructor must read its fields in the same order writeToParcel writes them, after the
 * superclass part. setStatus stamps enabledAt when the timer is enabled and clears it when
 * disabled. enabledAt, lastFired and sequenceNumber are neither parcelled nor copied.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.schedule.EventType;

import java.util.UUID;

public class TimerEvent extends HueItemEvent
{
	public static final Parcelable.Creator CREATOR;
	private static int defaultDuration;
	private boolean active;
	private long enabledAt;
	private Long lastFired;
	private String name;
	private boolean repeating;
	private Long sequenceNumber;
	private int weekdays;
	private int recurrenceCount;
	private String uniqueId;
	
	static {
		TimerEvent.defaultDuration = 60000;
		CREATOR = new TimerEventCreator();
	}
	
	public TimerEvent() {
		// A new timer gets an empty name and a random UUID as uniqueId, and starts active and not
		// repeating.
		this("", UUID.randomUUID().toString());
	}
	
	TimerEvent(final Parcel src, final byte unused) {
		// The byte argument is not read.
		this(src);
	}
	
	private TimerEvent(final Parcel src) {
		super(src);
		// Zeroed before the read overwrites it; the reads follow writeToParcel's order: name,
		// uniqueId, recurrenceCount, active, repeating, weekdays.
		this.recurrenceCount = 0;
		this.name = src.readString();
		this.uniqueId = src.readString();
		this.recurrenceCount = src.readInt();
		this.active = (src.readInt() != 0);
		this.repeating = (src.readInt() != 0);
		this.weekdays = src.readInt();
		this.eventType = EventType.TIMER_EVENT;
	}
	
	private TimerEvent(final TimerEvent src) {
		super(src);
		this.recurrenceCount = 0;
		this.name = src.name;
		this.uniqueId = src.uniqueId;
		this.recurrenceCount = src.recurrenceCount;
		this.active = src.active;
		this.repeating = src.repeating;
		this.weekdays = src.weekdays;
		this.eventType = EventType.TIMER_EVENT;
	}
	
	private TimerEvent(final String name, final String uniqueId) {
		this.recurrenceCount = 0;
		this.name = name;
		this.uniqueId = uniqueId;
		this.active = true;
		this.repeating = false;
		this.weekdays = 0;
		this.eventType = EventType.TIMER_EVENT;
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.name);
		dest.writeString(this.uniqueId);
		dest.writeInt(this.recurrenceCount);
		// Booleans travel as ints, 1 for true and 0 for false, which the Parcel constructor reads
		// back with != 0.
		dest.writeInt(this.active ? 1 : 0);
		dest.writeInt(!this.repeating ? 0 : 1);
		dest.writeInt(this.weekdays);
	}
	
	@Override
	public final HueItemEvent copy() {
		return new TimerEvent(this);
	}
	
	public final void copyFrom(final HueItemEvent other) {
		synchronized (this) {
			// Takes only status and event type from the other event, under this object's lock;
			// name, ids and flags stay as they are.
			this.status = other.getStatus();
			this.eventType = other.getEventType();
		}
	}
	
	public final boolean hasRecurrence() {
		return this.recurrenceCount != 0;
	}
	
	@Override
	public final boolean hasTrigger() {
		// A trigger here means the repeating flag is set.
		return this.repeating;
	}
	
	public final boolean isInactive() {
		// Always the opposite of isTurnOn, since both read active.
		return !this.active;
	}
	
	/**
	 * A timer that switches its lights on (rather than off).
	 */
	public final boolean isTurnOn() {
		return this.active;
	}
	
	public final Integer getWeekdays() {
		return this.weekdays;
	}
	
	public final void setWeekdays(final Integer weekdays) {
		this.weekdays = weekdays;
	}
	
	public final String getUniqueId() {
		return this.uniqueId;
	}
	
	public final String getName() {
		return this.name;
	}
	
	public final void setName(final String name) {
		this.name = name;
	}
	
	public final int getRecurrenceCount() {
		return this.recurrenceCount;
	}
	
	@Override
	public final void setStatus(final TimerState state) {
		super.setStatus(state);
		// ENABLED records the current time in milliseconds, DISABLED resets it to 0, and ENABLING
		// or DISABLING keep the previous value.
		if (TimerState.ENABLED.equals(state)) {
			this.enabledAt = System.currentTimeMillis();
		}
		else if (TimerState.DISABLED.equals(state)) {
			this.enabledAt = 0L;
		}
	}
	
	public final void setActive(final Boolean active) {
		// Unboxed into a primitive, so a null argument throws NullPointerException; setRepeating
		// and setWeekdays behave the same way.
		this.active = active;
	}
	
	public final void setEnabledAt(final long enabledAt) {
		this.enabledAt = enabledAt;
	}
	
	public final void setLastFired(final Long lastFired) {
		this.lastFired = lastFired;
	}
	
	public final void setRecurrenceCount(final Integer recurrenceCount) {
		// A null count is ignored and the current value is kept.
		if (recurrenceCount != null) {
			this.recurrenceCount = recurrenceCount;
		}
	}
	
	public final void setRepeating(final Boolean repeating) {
		this.repeating = repeating;
	}
	
	public final void setSequenceNumber(final Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	
	public final void setUniqueId(final String uniqueId) {
		this.uniqueId = uniqueId;
	}
}
