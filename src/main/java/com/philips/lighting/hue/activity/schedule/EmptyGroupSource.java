/*
 * Null-object GroupSource, exposed as GroupSource.EMPTY: it always returns an immutable empty list
 * and false for both flags.
 */
package com.philips.lighting.hue.activity.schedule;

import java.util.Collections;
import java.util.List;

final class EmptyGroupSource implements GroupSource {
    @Override
    public final List getGroups() {
        return Collections.emptyList();
    }

    @Override
    public final boolean isRefreshNeeded() {
        return false;
    }

    @Override
    public final boolean isBridgeReachable() {
        return false;
    }
}
