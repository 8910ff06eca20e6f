/*
 * Always reports inactive, backing the BooleanSupplier.NO_OP constant.
 */
package com.philips.lighting.hue.common.callback;

final class FalseBooleanSupplier implements BooleanSupplier
{
    @Override
    public final boolean isActive()
    {
        return false;
    }
}
