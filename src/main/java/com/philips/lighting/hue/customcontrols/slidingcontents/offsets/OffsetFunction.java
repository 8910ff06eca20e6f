/*
 * Maps a progress percent to an offset; ZERO always returns 0.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

public interface OffsetFunction
{
    public static final OffsetFunction ZERO = new ZeroOffset();

    public abstract float offsetAt(int i);
}
