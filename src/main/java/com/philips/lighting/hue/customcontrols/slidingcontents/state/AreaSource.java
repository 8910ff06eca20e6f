package com.philips.lighting.hue.customcontrols.slidingcontents.state;

import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;

/**
 * Provides the sliding contents mode of a thing.
 */
public interface AreaSource
{
    /**
     * Shared default source that reports UNKNOWN, so callers need no null check.
     */
    public static final AreaSource NONE = new UnknownAreaSource();

    /**
     * @return The mode this thing currently is in.
     */
    public ContentsMode getArea();
}
