package com.philips.lighting.hue.activity.schedule;

import java.util.List;

/**
 * Supplies light collections together with two per-bridge setting flags.
 */
public interface GroupSource {
    /**
     * A {@link com.philips.lighting.hue.activity.schedule.GroupSource} which returns an empty result.
     */
    GroupSource EMPTY = new EmptyGroupSource();

    /**
     * Returns the light collections that are neither of the all-off type nor active.
     */
    List getGroups();

    /**
     * First of the two per-bridge setting flags; the empty source always reports false.
     */
    boolean isRefreshNeeded();

    /**
     * Second per-bridge setting flag; also always false in the empty source.
     */
    boolean isBridgeReachable();
}
