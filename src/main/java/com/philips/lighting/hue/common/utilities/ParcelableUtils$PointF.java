/*
 * Parcelable holder for a float x and y, written as two floats in a row with x first.
 * ParcelableUtils uses it to put android.graphics.PointF values into a Parcel.
 */
package com.philips.lighting.hue.common.utilities;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelableUtils$PointF implements Parcelable
{
    final float x;

    final float y;

    ParcelableUtils$PointF(final float x, final float y)
    {
        this.x = x;
        this.y = y;
    }

    ParcelableUtils$PointF(final Parcel in)
    {
        // Reads in the same x, then y order that writeToParcel writes.
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags)
    {
        parcel.writeFloat(this.x);
        parcel.writeFloat(this.y);
    }

    public static final Parcelable.Creator CREATOR = new PointFCreator();
}
