/*
 * Parcelable creator that rebuilds an AccessPoint from a Parcel through its Parcel-and-byte
 * constructor and allocates typed AccessPoint arrays.
 */
package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

final class AccessPointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new AccessPoint(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new AccessPoint[size];
    }
}
