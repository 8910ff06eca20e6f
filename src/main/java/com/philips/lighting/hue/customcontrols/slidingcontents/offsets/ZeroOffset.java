/*
 * Offset function returning 0 for any progress; it backs OffsetFunction.ZERO.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

final class ZeroOffset implements OffsetFunction
{
    @Override
    public final float offsetAt(int progress)
    {
        return 0.0F;
    }
}
