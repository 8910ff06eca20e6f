package com.philips.lighting.hue.common.utilities;

import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.DeviceSummary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Utility class for device labels. */
public final class DeviceLabelUtils {
    /**
     * The dot is unescaped and matches any char, so "Tap 1.2 Kitchen" and "Tap 1x2 Kitchen" both
     * give "Kitchen".
     */
    private static final Pattern TAP_PATTERN = Pattern.compile("^Tap \\d+.\\d+ (.*)$");
    private static final Pattern DIMMER_PATTERN = Pattern.compile("^Dimmer \\d+.\\d+ (.*)$");

    /**
     * Tries to strip known prefixes from device switch names. If no known prefixes
     * are recognised, an empty string is returned.
     *
     * @param sdkLabel the switch label
     * @return the truncated label if known prefixes are matched, or an empty string
     */
    public static String stripPrefix(final String sdkLabel) {
        final String result;
        if ((sdkLabel == null) || sdkLabel.isEmpty()) {
            result = "";
        } else {
            // The tap pattern is tried first. The dimmer pattern is tried only when the tap match
            // is empty.
            final String tapMatch = matchGroup(sdkLabel, TAP_PATTERN);
            if (tapMatch.equals("")) {
                final String dimmerMatch = matchGroup(sdkLabel, DIMMER_PATTERN);
                result = dimmerMatch;
            } else {
               result = tapMatch;
            }
        }
        return result;
    }

    private static String matchGroup(final String input, final Pattern pattern) {
        final String result;
        final Matcher matcher = pattern.matcher(input);
        if (matcher.matches()) {
            result = matcher.group(1);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Returns the first entry whose target id is "1", or null when there is none.
     */
    public static DeviceSummary findFirstOnItem(DeviceGroup deviceGroup) {
        DeviceSummary firstOnItem = null;

        for (Object entry : deviceGroup.entries) {
            final DeviceSummary item = (DeviceSummary) entry;

            if ("1".equals(item.target.getKey())) {
                firstOnItem = item;
                break;
            }
        }

        return firstOnItem;
    }
}
