/*
 * Models a device as a HueItem whose sequence number is its deviceId, with a kind, a parent id, a
 * DeviceType category, a last-seen time and an attached BaseItem state. writeToParcel writes
 * deviceId, kind, parentId, the category ordinal and lastSeen in that order, and the Parcel
 * constructor reads them back the same way. The state is not written to the parcel.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.schedule.DeviceType;

public class Device extends HueItem implements Parcelable
{

	public static final Parcelable.Creator CREATOR = new DeviceCreator();

	private Long deviceId;

	private int kind;

	private Long parentId;

	private DeviceType category;

	private Long lastSeen;

	private BaseItem state;

	Device( Parcel source, byte unused )
	{
		this( source );
	}

	public Device()
	{
	}

	public Device( int deviceKind, Long deviceParentId, DeviceType deviceCategory, Long deviceLastSeen )
	{
		this.kind = deviceKind;
		this.parentId = deviceParentId;
		this.category = deviceCategory;
		this.lastSeen = deviceLastSeen;
	}

	/**
	 * writeLong unboxes deviceId, parentId and lastSeen, and ordinal() needs a category, so all
	 * four must be non-null before parcelling.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeLong( this.deviceId );
		dest.writeInt( this.kind );
		dest.writeLong( this.parentId );
		dest.writeInt( this.category.ordinal() );
		dest.writeLong( this.lastSeen );
	}

	private Device( Parcel source )
	{
		this.deviceId = source.readLong();
		this.kind = source.readInt();
		this.parentId = source.readLong();
		// The category is rebuilt from its ordinal, so the declaration order of DeviceType is part
		// of the parcel format.
		this.category = DeviceType.values()[source.readInt()];
		this.lastSeen = source.readLong();
	}

	/**
	 * The HueItem sequence number and deviceId are one stored value, read and written through this
	 * pair.
	 */
	@Override
	public final Long getSequenceNumber()
	{
		return this.deviceId;
	}

	@Override
	public final void setSequenceNumber( Long seqNumber )
	{
		this.deviceId = seqNumber;
	}

	/**
	 * Boxes the primitive kind, so the result is never null and is 0 until set.
	 */
	public final Integer getKind()
	{
		return this.kind;
	}

	public final void setKind( int kind )
	{
		this.kind = kind;
	}

	public final Long getParentId()
	{
		return this.parentId;
	}

	public final void setParentId( Long parentId )
	{
		this.parentId = parentId;
	}

	public final DeviceType getCategory()
	{
		return this.category;
	}

	public final void setCategory( DeviceType category )
	{
		this.category = category;
	}

	public final Long getLastSeen()
	{
		return this.lastSeen;
	}

	public final void setLastSeen( Long lastSeen )
	{
		this.lastSeen = lastSeen;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public final BaseItem getState()
	{
		return this.state;
	}

	public final void setState( BaseItem state )
	{
		this.state = state;
	}

}
