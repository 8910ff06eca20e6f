/*
 * Carries one colour-picker selection: a point, a primary and an optional secondary colour, an
 * index, an area, and start and end times. The getters treat a colour equal to Color.UNSET as
 * absent, and the display colour prefers the secondary colour over the primary. writeToParcel
 * writes the position, primary colour, index, start time, area ordinal and end time, and the
 * Parcel constructor reads them back in that same order. Equality looks only at the primary
 * colour, the index and the position.
 */
package com.philips.lighting.hue.common.pojos;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ParcelableUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

public class ColorPickerProperties implements Parcelable
{
	/**
	 * Every object whose position is left unset, or set to null through setPosition, holds this
	 * one shared PointF instance.
	 */
	public static final PointF DEFAULT_POSITION = new PointF( -1, -1 );

	public static final Parcelable.Creator CREATOR = new ColorPickerPropertiesCreator();

	private PointF position = DEFAULT_POSITION;

	private Color primaryColor = null;

	private Color secondaryColor = null;

	private Integer index = -1;

	private Long startTime = null;

	// Parcelled by its ordinal.
	private AreaType area = AreaType.UNKNOWN_AREA;

	private Long endTime;

	ColorPickerProperties( Parcel source, byte unused )
	{
		this( source );
	}

	public ColorPickerProperties()
	{
	}

	/**
	 * A null argument leaves the defaults in place. The position gets a fresh PointF so the two
	 * objects don't share a mutable point, while the Color references are shared; a null position
	 * stays null here, unlike in setPosition.
	 */
	public ColorPickerProperties( ColorPickerProperties other )
	{
		if ( other != null )
		{
			this.startTime = other.startTime;
			this.position = other.position != null ? new PointF( other.position.x, other.position.y ) : null;
			this.primaryColor = other.primaryColor;
			this.secondaryColor = other.secondaryColor;
			this.index = other.index;
			this.area = other.area;
			this.endTime = other.endTime;
		}
	}

	public ColorPickerProperties( PointF position, Color primaryColor, Color secondaryColor, Integer index,
			AreaType area )
	{
		this.position = position;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
		this.index = index;
		this.area = area;
	}

	@Override
	public void writeToParcel( Parcel dest, int parcelableFlags )
	{
		ParcelableUtils.writePointF( dest, this.position, parcelableFlags );
		ParcelableUtils.writeColor( dest, this.primaryColor, parcelableFlags );
		ParcelableUtils.writeInteger( dest, this.index );
		ParcelableUtils.writeLong( dest, this.startTime );
		dest.writeInt( this.area.ordinal() );
		ParcelableUtils.writeLong( dest, this.endTime );
	}

	/**
	 * Must read fields in exactly the order writeToParcel writes them. The area comes back from
	 * its ordinal, so reordering the AreaType constants changes what already parcelled data
	 * decodes to.
	 */
	private ColorPickerProperties( Parcel source )
	{
		this.position = ParcelableUtils.readPointF( source );
		this.primaryColor = ParcelableUtils.readColor( source );
		this.index = ParcelableUtils.readInteger( source );
		this.startTime = ParcelableUtils.readLong( source );
		this.area = AreaType.values()[source.readInt()];
		this.endTime = ParcelableUtils.readLong( source );
	}

	public final AreaType getArea()
	{
		return this.area;
	}

	public final void setArea( AreaType area )
	{
		this.area = area;
	}

	public final PointF getPosition()
	{
		return this.position;
	}

	public final void setPosition( PointF position )
	{
		this.position = position == null ? DEFAULT_POSITION : position;
	}

	public final Integer getIndex()
	{
		return this.index;
	}

	public final void setIndex( Integer index )
	{
		this.index = index;
	}

	/**
	 * Chooses the secondary colour when it is non-null and not UNSET, and otherwise falls back to
	 * getPrimaryColor, so the result can be null.
	 */
	public final Color getDisplayColor()
	{
		return ( this.secondaryColor != null && false == this.secondaryColor.equals( Color.UNSET ) ) ? this.secondaryColor
				: getPrimaryColor();
	}

	/**
	 * Returns null both when no primary colour is set and when it equals UNSET, so callers only
	 * have one absent case to handle.
	 */
	public final Color getPrimaryColor()
	{
		return this.primaryColor != null && false == this.primaryColor.equals( Color.UNSET ) ? this.primaryColor : null;
	}

	public final void setPrimaryColor( Color primaryColor )
	{
		this.primaryColor = primaryColor;
	}

	/**
	 * Returns the brightness that ColorUtils.colorBrightness computes from the raw primary colour.
	 */
	public final int getColorValue()
	{
		// The colour's brightness (its largest channel). Uses the raw field, so UNSET or null reach
		// colorBrightness unchanged and give -1.
		return ColorUtils.colorBrightness( this.primaryColor );
	}

	/**
	 * Returns true exactly when getPrimaryColor would return a non-null colour.
	 */
	public final boolean hasColor()
	{
		return ( this.primaryColor != null && false == this.primaryColor.equals( Color.UNSET ) );
	}

	@Override
	public boolean equals( Object that )
	{
		boolean result = false;

		if ( that instanceof ColorPickerProperties )
		{
			ColorPickerProperties other = (ColorPickerProperties) that;

			// The secondary colour, the area and both times are not compared, so two selections
			// that differ only in those fields are equal.
			if ( valuesEqual( this.primaryColor, other.primaryColor ) && valuesEqual( this.index, other.index )
					&& valuesEqual( this.position, other.position ) )
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Null-safe comparison: two nulls match, and one null alone does not. Floats compare by bit
	 * pattern, so NaN matches NaN while 0.0f and -0.0f differ. PointF values compare their x and y
	 * coordinates with ==, and every other type uses its own equals.
	 */
	private static boolean valuesEqual( Object o1, Object o2 )
	{
		boolean result = false;

		if ( o1 == null )
		{
			if ( o2 == null )
			{
				result = true;
			}
		}
		else if ( o2 != null )
		{
			if ( o1 instanceof Float && o2 instanceof Float )
			{
				float f1 = ( (Float) o1 ).floatValue();
				float f2 = ( (Float) o2 ).floatValue();
				if ( Float.floatToIntBits( f1 ) == Float.floatToIntBits( f2 ) )
				{
					result = true;
				}
			}
			else if ( o1 instanceof PointF && o2 instanceof PointF )
			{
				PointF p1 = (PointF) o1;
				PointF p2 = (PointF) o2;
				if ( p1.x == p2.x && p1.y == p2.y )
				{
					result = true;
				}
			}
			else
			{
				if ( o1.equals( o2 ) )
				{
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public int hashCode()

	{
		assert false : "hashCode not designed";
		return 42; // any arbitrary constant will do
	}

	public final Long getEndTime()
	{
		return this.endTime;
	}

	public final void setEndTime( Long endTime )
	{
		this.endTime = endTime;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public final Long getStartTime()
	{
		return this.startTime;
	}

	public final void setStartTime( Long startTime )
	{
		this.startTime = startTime;
	}

	/**
	 * Maps a stored ordinal back to an AreaType, so 0 gives the first declared constant. A null
	 * index leaves the area unchanged.
	 */
	public final void setAreaFromIndex( Integer areaIndex )
	{
		if ( areaIndex != null )
		{
			this.area = AreaType.values()[areaIndex];
			if ( this.area == null )
			{
				this.area = AreaType.UNKNOWN_AREA;
			}
		}
	}
}
