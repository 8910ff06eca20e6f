package com.philips.lighting.hue.schedule;

import com.philips.lighting.hue.common.schedule.Weekday;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Sets of week days.
 */
public final class Weekdays
{
    /** Every day of the week, Monday first; not to be changed. */
    public static final List ALL_DAYS = Collections.unmodifiableList(Arrays.asList(Weekday.values()));

    private Weekdays()
    {
    }
}
