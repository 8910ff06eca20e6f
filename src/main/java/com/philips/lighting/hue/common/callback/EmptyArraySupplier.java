/*
 * Returns a new zero-length array on every call, never null.
 */
package com.philips.lighting.hue.common.callback;

final class EmptyArraySupplier implements ArraySupplier
{
    @Override
    public final Object[] getItems()
    {
        return new Object[] { };
    }
}
