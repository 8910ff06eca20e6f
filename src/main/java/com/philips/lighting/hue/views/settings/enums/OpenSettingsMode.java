package com.philips.lighting.hue.views.settings.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings page that opens when the settings screen is shown; parcelled by ordinal.
 */
public enum OpenSettingsMode implements Parcelable
{
    NO_ACTION,
    OPEN_LIGHTS,
    OPEN_LIGHTS_NO_SEARCH,
    OPEN_FIND_NEW_LIGHTS,
    OPEN_MY_BRIDGE,
    OPEN_TIMEZONES,
    OPEN_FIND_NEW_BRIDGE;

    public static final Parcelable.Creator CREATOR = new OpenSettingsModeCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeInt(ordinal());
    }
}
