/*
 * Callback for changes in location availability; NO_OP is a default that does nothing.
 */
package com.philips.lighting.hue.common.services.location;

public interface LocationObserver
{
    public static LocationObserver NO_OP = new NoOpLocationObserver();

    void onAvailabilityChanged(boolean enabled);
}
