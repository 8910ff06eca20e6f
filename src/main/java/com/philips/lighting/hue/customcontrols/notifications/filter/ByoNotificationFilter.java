/*
 * Accepts just two notification types, the lights splash and the no-lights-found case, through one
 * lazily created instance whose setUp adds them to the inherited ids collection.
 */
package com.philips.lighting.hue.customcontrols.notifications.filter;

import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Collections;

public final class ByoNotificationFilter extends BridgeIdFilter {

    /**
     * The singleton instance.
     */
    private static BridgeIdFilter instance = null;

    /**
     * Static constructor.
     * @return the singleton instance.
     */
    public static BridgeIdFilter getInstance() {
        // The first call creates the instance and later calls reuse it, so every caller shares the
        // same two entries.
        if (instance == null) {
            instance = new ByoNotificationFilter();
        }
        return instance;
    }

    /**
     * Private constructor.
     */
    private ByoNotificationFilter() {
        super();
    }

    /**
     * Populates the IDs list.
     */
    @Override
    protected final void setUp() {
        Collections.addAll(ids,
                NotificationType.BYO_OPEN_LIGHTS_SPLASH,
                NotificationType.BYO_NO_LIGHTS_FOUND);
    }
}
