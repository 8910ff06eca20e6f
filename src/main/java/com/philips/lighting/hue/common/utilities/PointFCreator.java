/*
 * Parcelable.Creator for ParcelableUtils$PointF: it rebuilds an instance from a Parcel and
 * allocates typed arrays, as readParcelable needs.
 */
package com.philips.lighting.hue.common.utilities;

import android.os.Parcel;
import android.os.Parcelable;

final class PointFCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel source)
    {
        return new ParcelableUtils$PointF(source);
    }

    @Override
    public final Object[] newArray(final int size)
    {
        return new ParcelableUtils$PointF[size];
    }
}
