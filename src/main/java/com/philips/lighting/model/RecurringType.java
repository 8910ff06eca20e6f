package com.philips.lighting.model;

/**
 * Recurrence of a schedule; the value is the weekday bit mask sent to the bridge (0 for none).
 */
public enum RecurringType
{
    RECURRING_NONE(0);

    private final int value;

    RecurringType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
