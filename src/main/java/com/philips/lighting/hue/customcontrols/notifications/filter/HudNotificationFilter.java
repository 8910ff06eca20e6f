/*
 * Holds the in-progress status notifications, such as connecting, updating, deleting and
 * searching, that one lazily created filter instance accepts. setUp adds the eight types to the
 * inherited ids collection, and matching is left to the base class.
 */
package com.philips.lighting.hue.customcontrols.notifications.filter;

import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Collections;

public final class HudNotificationFilter extends BridgeIdFilter {

    /**
     * The singleton instance.
     */
    private static BridgeIdFilter instance;

    /**
     * Static constructor.
     * @return the singleton instance.
     */
    public static BridgeIdFilter getInstance() {
        // The instance is built only once, and later calls return the same filter with the same
        // list.
        if (instance == null) {
            instance = new HudNotificationFilter();
        }
        return instance;
    }

    /**
     * Private constructor.
     */
    private HudNotificationFilter() {
        super();
    }

    /**
     * Populates the IDs list.
     */
    @Override
    protected final void setUp() {
        Collections.addAll(ids,
                NotificationType.HUD_CONNECTING,
                NotificationType.HUD_UPDATING,
                NotificationType.HUD_DELETING,
                NotificationType.HUD_LOCALIZING,
                NotificationType.HUD_SEARCHING,
                NotificationType.HUD_MIGRATION,
                NotificationType.HUD_SAVING,
                NotificationType.HUD_CHANNEL_CHANGING);
    }
}
