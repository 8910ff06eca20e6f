package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Device through its package constructor that takes a Parcel and a byte tag.
 */
final class DeviceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new Device(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new Device[size];
    }
}
