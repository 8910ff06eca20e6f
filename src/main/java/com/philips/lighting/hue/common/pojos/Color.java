/*
 * Holds an RGB colour as three int channels, where -1 in every channel is the UNSET value, and
 * moves it across Android parcels as three ints in red, green, blue order. It converts to a packed
 * Android colour int, or through BridgeSdkMapper to xy floats for a given model number. equals and
 * hashCode both use all three channels, so they stay consistent.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;

public class Color implements Parcelable
{
	/**
	 * This is compared by value through equals, not by identity, so any colour built as (-1, -1,
	 * -1) counts as UNSET.
	 */
	public static final Color UNSET = new Color( -1, -1, -1 );

	public static final Parcelable.Creator CREATOR = new ColorCreator();

	public int red = -1;

	public int green = -1;

	public int blue = -1;

	/**
	 * The Creator calls this package-private entry; the byte argument only makes its signature
	 * differ from the private Parcel constructor.
	 */
	Color( Parcel source, byte unused )
	{
		this( source );
	}

	public final Color copy()
	{
		return new Color( this.red, this.green, this.blue );
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/**
	 * Each channel is rounded half up, so 127.5 becomes 128 and 12.4 becomes 12.
	 */
	public Color( double red, double green, double blue )
	{
		this.red = (int) Math.round( red );
		this.green = (int) Math.round( green );
		this.blue = (int) Math.round( blue );
	}

	public Color( int red, int green, int blue )
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	/**
	 * Reads the channels in the same order writeToParcel writes them; changing one order without
	 * the other swaps the channels.
	 */
	private Color( Parcel source )
	{
		this.red = source.readInt();
		this.green = source.readInt();
		this.blue = source.readInt();
	}

	public final float[] toFloatArray( String modelNumber )
	{
		return BridgeSdkMapper.colorToXy( this, modelNumber );
	}

	/**
	 * Packs the channels into an opaque ARGB int with alpha 0xff.
	 */
	public final int toRgbInt()
	{
		return android.graphics.Color.rgb( this.red, this.green, this.blue );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( this.red );
		dest.writeInt( this.green );
		dest.writeInt( this.blue );
	}

	@Override
	public String toString()
	{
		return "Color(Red=" + this.red + ", Green=" + this.green + ", Blue=" + this.blue + ")";
	}

	@Override
	public int hashCode()
	{
		int prime = 31;
		int result = 1;
		result = prime * result + this.blue;
		result = prime * result + this.green;
		result = prime * result + this.red;
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if ( this == obj )
			return true;
		if ( obj == null )
			return false;
		if ( this.getClass() != obj.getClass() )
			return false;
		Color other = (Color) obj;
		if ( this.blue != other.blue )
			return false;
		if ( this.green != other.green )
			return false;
		if ( this.red != other.red )
			return false;
		return true;
	}

}
