/*
 * Orders lights by their order key read as an integer, falling back to comparing uniqueId strings
 * when a key is not a number.
 */
package com.philips.lighting.hue.common.pojos;

import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Comparator;

public class LightComparator implements Comparator
{
    private static int compareLights(final Light light, final Light light2) {
        try {
            // Example: keys "2" and "10" order as 2 before 10, whereas as strings "10" would come
            // first.
            return Integer.valueOf(light.getOrderKey()).compareTo(Integer.valueOf(light2.getOrderKey()));
        }
        catch (NumberFormatException ex) {
            LightComparator.class.getSimpleName();
            ex.getMessage();
            ViewUtils.logWarning();
            return light.getUniqueId().compareTo(light2.getUniqueId());
        }
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return compareLights((Light)o, (Light)o2);
    }
}
