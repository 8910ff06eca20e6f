/*
 * Builds a device name from the build manufacturer and model, capped at 40 characters. It falls
 * back to a persisted random digit string when the name would be empty.
 */
package com.philips.lighting.hue.common.support;

import android.content.Context;
import android.os.Build;

import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class DeviceName {
    
    public static String getDeviceName(Context context) {

        // Concatenating with an empty string turns a null manufacturer into the text "null"
        // instead of failing.
        final String manufacturer = "" + Build.MANUFACTURER;
        String deviceName = Build.MODEL;

        // With manufacturer "M", model "M 5" is kept as is and model "Z" becomes "M Z". An empty
        // manufacturer matches any model as a prefix.
        if (!deviceName.startsWith(manufacturer)) {
            deviceName = manufacturer + " " + deviceName;
        }

        // if empty, use fallback
        if (deviceName.length() <= 0) {
            AppSettings.getInstance(context);
            deviceName = AppSettings.store.getString("FallBackDeviceName");
            if ("".equals(deviceName)) {
                deviceName = ViewUtils.randomNumberString(19);
                AppSettings.getInstance(context);
                // Storing the generated digits makes later calls return the same fallback name.
                AppSettings.store.putString("FallBackDeviceName", deviceName);
            }
        }

        // trim to max 40 chars
        if (deviceName.length() > 40) {
            deviceName = deviceName.substring(0, 40);
        }

        return deviceName;
    }
}
