/*
 * Parcelable creator that rebuilds an OpenSettingsMode from its ordinal.
 */
package com.philips.lighting.hue.views.settings.enums;

import android.os.Parcel;
import android.os.Parcelable;

final class OpenSettingsModeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel in) {
        // An int outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
        return OpenSettingsMode.values()[in.readInt()];
    }

    @Override
    public final Object[] newArray(final int size) {
        return new OpenSettingsMode[size];
    }
}
