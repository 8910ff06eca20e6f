package com.philips.lighting.hue.fragments;

import java.util.List;

public interface TimezoneListCallback
{
    /**
     * Shared no-op instance that callers can pass instead of null, so receivers need no null
     * check.
     */
    public static final TimezoneListCallback EMPTY = new NoOpListCallback();

    void onListReceived(List list);
}
