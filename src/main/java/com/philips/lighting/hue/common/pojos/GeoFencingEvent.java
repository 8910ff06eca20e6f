/*
 * Describes a geofence attached to an item event: a centre latitude and longitude, a radius, flags
 * that trigger on enter, leave and dwell, a first-time flag, event, geofence and request ids, and
 * an optional light region. Every constructor sets eventType to GEO_EVENT. writeToParcel writes
 * the HueItemEvent part first, then the geofence fields in a fixed order, storing booleans as 1 or
 * 0 and null ids as -1. The Parcel constructor reads them in the same order and turns -1 back into
 * null.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.schedule.EventType;

public class GeoFencingEvent extends HueItemEvent
{
	private Long geofenceId;

	private double latitude;

	private double longitude;

	private Float radius;

	private Boolean onEnter;

	private Boolean onLeave;

	private Boolean onDwell;

	private Boolean firstTime = true;

	/**
	 * transient only affects Java serialization; writeToParcel still writes and restores
	 * requestId.
	 */
	private transient Long requestId;

	private Long eventId;

	private LightCollection region;

	public static final Parcelable.Creator CREATOR = new GeoFencingEventCreator();

	/**
	 * Field-by-field copy used by copy(). The Long, Float and Boolean values are immutable, so
	 * sharing their references is harmless, and eventType is set to GEO_EVENT whatever the source
	 * holds.
	 */
	private GeoFencingEvent( GeoFencingEvent other )
	{
		super( other );
		this.geofenceId = other.geofenceId;
		this.latitude = other.latitude;
		this.longitude = other.longitude;
		this.radius = other.radius;
		this.onEnter = other.onEnter;
		this.onLeave = other.onLeave;
		this.onDwell = other.onDwell;
		this.firstTime = other.firstTime;
		this.eventType = EventType.GEO_EVENT;
		this.eventId = other.eventId;
		this.requestId = other.requestId;
	}

	GeoFencingEvent( Parcel source, byte unused )
	{
		this( source );
	}

	public GeoFencingEvent()
	{
		super();
		this.eventType = EventType.GEO_EVENT;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// The base fields come first in the parcel, so the Parcel constructor must call
		// super(source) before it reads anything here.
		super.writeToParcel( dest, flags );
		dest.writeDouble( this.longitude );
		dest.writeDouble( this.latitude );
		// writeFloat and the boolean tests unbox their values, so radius, the three trigger flags
		// and firstTime must be non-null here, unlike the getters, which turn null flags into
		// false.
		dest.writeFloat( this.radius );
		dest.writeInt( this.onEnter ? 1 : 0 );
		dest.writeInt( this.onDwell ? 1 : 0 );
		dest.writeInt( this.onLeave ? 1 : 0 );
		dest.writeInt( this.firstTime ? 1 : 0 );
		// -1 stands for a missing id, so a real id of -1 would read back as null.
		dest.writeLong( this.eventId != null ? this.eventId : -1l );
		dest.writeLong( this.geofenceId != null ? this.geofenceId : -1l );
		dest.writeLong( this.requestId != null ? this.requestId : -1l );
	}

	private GeoFencingEvent( Parcel source )
	{
		super( source );
		this.longitude = source.readDouble();
		this.latitude = source.readDouble();
		this.radius = source.readFloat();
		onEnter = ( source.readInt() == 1 );
		onDwell = ( source.readInt() == 1 );
		onLeave = ( source.readInt() == 1 );
		firstTime = ( source.readInt() == 1 );
		this.eventId = source.readLong();
		if ( this.eventId == -1L )
		{
			this.eventId = null;
		}
		this.geofenceId = source.readLong();
		if ( this.geofenceId == -1L )
		{
			this.geofenceId = null;
		}
		this.requestId = source.readLong();
		if ( this.requestId == -1L )
		{
			this.requestId = null;
		}

		// The base Parcel constructor does not restore eventType, so it is set here after the
		// fields are read.
		this.eventType = EventType.GEO_EVENT;
	}

	public final Long getGeofenceId()
	{
		return this.geofenceId;
	}

	public final void setGeofenceId( Long geofenceId )
	{
		this.geofenceId = geofenceId;
	}

	public final double getLongitude()
	{
		return this.longitude;
	}

	public final void setLongitude( double longitude )
	{
		this.longitude = longitude;
	}

	public final double getLatitude()
	{
		return this.latitude;
	}

	public final void setLatitude( double latitude )
	{
		this.latitude = latitude;
	}

	public final Float getRadius()
	{
		return this.radius;
	}

	public final void setRadius( Float radius )
	{
		this.radius = radius;
	}

	public final Boolean getOnEnter()
	{
		return this.onEnter != null ? this.onEnter : Boolean.FALSE;
	}

	public final void setOnEnter( Boolean onEnter )
	{
		this.onEnter = onEnter;
	}

	public final Boolean getOnLeave()
	{
		return this.onLeave != null ? this.onLeave : Boolean.FALSE;
	}

	public final void setOnLeave( Boolean onLeave )
	{
		this.onLeave = onLeave;
	}

	public final Boolean getOnDwell()
	{
		return this.onDwell != null ? this.onDwell : Boolean.FALSE;
	}

	public final void setOnDwell( Boolean onDwell )
	{
		this.onDwell = onDwell;
	}

	public final Long getRequestId()
	{
		return this.requestId;
	}

	public final void setRequestId( Long requestId )
	{
		this.requestId = requestId;
	}

	@Override
	public final boolean hasTrigger()
	{
		// Reads the raw flags, so all three must be non-null here, unlike getTriggerType, which
		// goes through the getters that default null to false.
		return ( this.onEnter || this.onDwell || this.onLeave );
	}

	/**
	 * Treats enter and leave as bits: enter alone gives 1, leave alone 2, both 3 and neither 0.
	 * The dwell flag plays no part.
	 */
	public final int getTriggerType()
	{
		boolean onEnterValue = this.getOnEnter(), onLeaveValue = this.getOnLeave();
		return ( onEnterValue && onLeaveValue ) ? 3 : onEnterValue ? 1 : onLeaveValue ? 2 : 0;
	}

	@Override
	public final HueItemEvent copy()
	{
		return new GeoFencingEvent( this );
	}

	@Override
	public String toString()
	{
		StringBuilder result = new StringBuilder();
		result.append( "Id: " ).append( this.geofenceId ).append( ' ' );
		result.append( "EventId: " ).append( this.eventId ).append( ' ' );
		result.append( "RequestId: " ).append( this.requestId ).append( ' ' );
		result.append( "OnEnter: " ).append( getOnEnter() ).append( ' ' );
		result.append( "OnLeave: " ).append( getOnLeave() ).append( ' ' );
		result.append( "Latitude: " ).append( this.latitude ).append( ' ' );
		result.append( "Longitude: " ).append( this.longitude ).append( ' ' );
		result.append( "Radius: " ).append( this.radius ).append( ' ' );
		result.append( "FirstTime: " ).append( this.firstTime ).append( ' ' );
		return result.toString();
	}

	public final Long getEventId()
	{
		return this.eventId;
	}

	public final void setEventId( Long eventId )
	{
		this.eventId = eventId;
	}

	public final void setFirstTime( Boolean firstTime )
	{
		this.firstTime = firstTime;
	}

	public final Boolean getFirstTime()
	{
		return this.firstTime;
	}

	/**
	 * Copies the status and event type of the given event into this one.
	 */
	public final void copyFrom( HueItemEvent other )
	{
		// Holding this object's monitor means code that also synchronizes on this object sees the
		// status and event type change together; every other field is left as it was.
		synchronized ( this )
		{
			this.status = other.getStatus();
			this.eventType = other.getEventType();
		}
	}

	public final LightCollection getRegion()
	{
		return this.region;
	}

	public final void setRegion( LightCollection value )
	{
		this.region = value;
	}

	/**
	 * The id of the HUE_ITEM_EVENT row this geofence belongs to: the eventId.
	 */
	public final Long getItemEventId()
	{
		return getEventId();
	}

	public final void setItemEventId( Long itemEventId )
	{
		setEventId( itemEventId );
	}
}
