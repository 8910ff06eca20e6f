/*
 * Base for events tied to an item. It keeps an item id, an extra id, an EventType, a TimerState
 * status that starts as DISABLED, a pending flag, a timeout that defaults to -1, and two lists of
 * bridge events. Only itemId, status and bridgeEvents go into the parcel, with a null itemId
 * written as -1, and subclasses append their own fields after these. hasTrigger and copy throw
 * until a subclass overrides them.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.schedule.EventType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HueItemEvent implements Parcelable
{
	private Long itemId;

	private Long extraId;

	private List bridgeEvents = new ArrayList();

	/**
	 * Starts as the shared immutable empty list, so adding to it before setRelatedEvents or
	 * setUnassignedEvents replaces it throws UnsupportedOperationException.
	 */
	private List relatedEvents = Collections.emptyList();

	protected EventType eventType;

	protected TimerState status = TimerState.DISABLED;

	private Boolean pending = false;

	private Long timeout = -1L;

	public HueItemEvent()
	{
	}

	/**
	 * Copies only eventType, itemId, status and timeout, and a null source timeout keeps the -1
	 * default. extraId, pending and both lists keep their fresh defaults.
	 */
	protected HueItemEvent( HueItemEvent other )
	{
		this.eventType = other.eventType;
		this.itemId = other.itemId;
		this.status = other.status;
		this.timeout = other.timeout != null ? other.timeout : this.timeout;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeLong( this.itemId != null ? this.itemId : -1l );
		// The TimerState enum goes through Java serialization, which stores the constant's name
		// rather than its ordinal.
		dest.writeSerializable( this.status );
		dest.writeTypedList( this.bridgeEvents );
	}

	protected HueItemEvent( Parcel source )
	{
		Long itemIdVal = source.readLong();
		this.itemId = itemIdVal != -1l ? itemIdVal : null;
		this.status = (TimerState) source.readSerializable();
		// Fills the list created by the field initializer. A subclass reads its own fields only
		// after this constructor returns.
		source.readTypedList( this.bridgeEvents, BridgeEvent.CREATOR );
	}

	public final Boolean getPending()
	{
		return this.pending;
	}

	public final void setPending( Boolean pending )
	{
		this.pending = pending;
	}

	public final Long getItemId()
	{
		return this.itemId;
	}

	public final void setItemId( Long itemId )
	{
		this.itemId = itemId;
	}

	public Long getExtraId()
	{
		return this.extraId;
	}

	public final void setExtraId( Long regionId )
	{
		this.extraId = regionId;
	}

	public final Long getTimeout()
	{
		return this.timeout;
	}

	public final void setTimeout( Long timeout )
	{
		this.timeout = timeout;
	}

	public final boolean isEnabled()
	{

		// Calling equals on the constant means a null status counts as not enabled instead of
		// throwing.
		return TimerState.ENABLED.equals( this.status );
	}

	public final EventType getEventType()
	{
		return this.eventType;
	}

	public final TimerState getStatus()
	{
		return this.status;
	}

	public void setStatus( TimerState state )
	{
		this.status = state;
	}

	/**
	 * Must be overridden by subclasses that have triggers.
	 * 
	 * @return true if a trigger is set
	 */
	public boolean hasTrigger()
	{
		throw new UnsupportedOperationException();
	}

	public HueItemEvent copy()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * Maps a stored ordinal to a TimerState, so 0 selects the first declared constant. A null
	 * value keeps the current status.
	 */
	public final void setStatusFromIndex( Integer value )
	{
		if ( value != null )
		{
			this.status = TimerState.values()[value];
		}
	}

	/**
	 * Same ordinal mapping for EventType; a null value leaves eventType unchanged.
	 */
	public final void setEventTypeFromIndex( Integer value )
	{
		if ( value != null )
		{
			this.eventType = EventType.values()[value];
		}
	}

	public List getBridgeEvents()
	{
		return this.bridgeEvents;
	}

	public final void setBridgeEvents( List bridgeEvents )
	{
		this.bridgeEvents = bridgeEvents;
	}

	/**
	 * The bridge events (schedules) that carry this event on the bridge.
	 */
	public final void setAssignedEvents( List events )
	{
		setBridgeEvents( events );
	}

	/**
	 * Stored bridge events of this event that no bridge schedule carries.
	 */
	public final void setUnassignedEvents( List events )
	{
		setRelatedEvents( events );
	}

	public final List getRelatedEvents()
	{
		return this.relatedEvents;
	}

	public final void setRelatedEvents( List relatedEvents )
	{
		this.relatedEvents = relatedEvents;
	}

}
