package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Color through its package constructor that takes a Parcel and a byte tag.
 */
final class ColorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new Color(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Color[size];
    }
}
