package com.philips.lighting.hue.customcontrols.slidingcontents.state;

import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;

/**
 * An {@link AreaSource} that always reports {@link ContentsMode#UNKNOWN}.
 */
final class UnknownAreaSource implements AreaSource
{
    /**
     * Stateless, so the single shared NONE instance serves every caller.
     */
    @Override
    public final ContentsMode getArea()
    {
        return ContentsMode.UNKNOWN;
    }
}
