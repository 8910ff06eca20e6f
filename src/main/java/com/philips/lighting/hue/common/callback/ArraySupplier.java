/*
 * Supplies an array of items; NO_OP gives a new empty array on each call.
 */
package com.philips.lighting.hue.common.callback;

public interface ArraySupplier
{
    Object[] getItems();

    static final ArraySupplier NO_OP = new EmptyArraySupplier();
}
