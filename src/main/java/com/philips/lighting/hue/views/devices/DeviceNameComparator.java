/*
 * Orders DeviceItems by getNumericId using String.compareTo, so "10" sorts before "9". A null item
 * or a null id makes the pair compare as equal (0).
 */
package com.philips.lighting.hue.views.devices;

import java.util.Comparator;

public final class DeviceNameComparator implements Comparator {
    @Override
    public final int compare(final Object object1, final Object object2) {
        int ret = 0;
        final DeviceItem item1 = (DeviceItem) object1;
        final DeviceItem item2 = (DeviceItem) object2;

        if (item1 != null && item2 != null) {
            final String name1 = item1.getNumericId();
            final String name2 = item2.getNumericId();
            if (name1 != null && name2 != null) {
                ret = name1.compareTo(name2);
            }
        }

        return ret;
    }
}
