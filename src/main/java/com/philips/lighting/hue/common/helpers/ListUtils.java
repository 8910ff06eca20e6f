/*
 * Adds an item to a list unless it is null or already present by equals, using a linear contains
 * check.
 */
package com.philips.lighting.hue.common.helpers;

import java.util.List;

public final class ListUtils {

    public static void addIfAbsent(final Object item, final List list) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }

}
