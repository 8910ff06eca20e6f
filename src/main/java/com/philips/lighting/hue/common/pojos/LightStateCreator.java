package com.philips.lighting.hue.common.pojos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a LightState through its package constructor that takes a Parcel and a byte tag.
 */
final class LightStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel src) {
        return new LightState(src, (byte) 0);
    }
    
    @Override
    public final Object[] newArray(final int src) {
        return new LightState[src];
    }
}
