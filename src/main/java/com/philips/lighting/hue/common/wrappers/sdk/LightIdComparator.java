/*
 * Orders SDK entities by alias, numerically when both aliases parse as integers and as plain
 * strings otherwise.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.model.Entity;

import java.util.Comparator;

public class LightIdComparator implements Comparator<Entity> {

    @Override
    public int compare(final Entity lhs, final Entity rhs) {
        return compareLightIds(lhs, rhs);
    }

    private static int compareLightIds(final Entity lhs, final Entity rhs) {
        int compare;
        try {
            final Integer lhsInt = Integer.valueOf(lhs.getAlias());
            final Integer rhsInt = Integer.valueOf(rhs.getAlias());
            compare = lhsInt.compareTo(rhsInt);
        }
        catch (final NumberFormatException e) {
            String tag = LightIdComparator.class.getSimpleName();
            String message = e.getMessage();
            ViewUtils.noOpD();

            compare = lhs.getAlias().compareTo(rhs.getAlias());
        }

        return compare;
    }
}
