/*
 * Defines the set of bridge-level notification types this filter accepts, exposed as one shared
 * instance that is created on first request. Callers get it through getInstance, and setUp fills
 * the inherited ids collection with the accepted types. Deciding whether a notification matches is
 * left entirely to the base class.
 */
package com.philips.lighting.hue.customcontrols.notifications.filter;

import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.Collections;

public final class BridgeNotificationFilter extends BridgeIdFilter {

    /**
     * Null until the first getInstance call; every later call returns this same object.
     */
    private static BridgeIdFilter instance;

    /**
     * Static constructor.
     * 
     * @return The singleton instance.
     */
    public static BridgeIdFilter getInstance() {
        // Only the first call constructs a filter, and the private constructor stops other code
        // from making a second one.
        if (instance == null) {
            instance = new BridgeNotificationFilter();
        }
        return instance;
    }

    /**
     * Private constructor.
     */
    private BridgeNotificationFilter() {
        super();
    }

    /**
     * Populates the IDs list.
     */
    @Override
    protected final void setUp() {
        // SBM_NEW_FIRMWARE also appears in the power-up filter's list, so the same status can be
        // accepted by both filters.
        Collections.addAll(ids,
                NotificationType.BATTERY_LOW,
                NotificationType.SBM_DISCONNECTED,
                NotificationType.SBM_LOGGED_OUT,
                NotificationType.NEW_APP_AVAILABLE,
                NotificationType.SBM_NEW_FIRMWARE,
                NotificationType.SBM_SIDELOAD_NEEDED,
                NotificationType.PORTAL_INFO,
                NotificationType.SBM_TOKEN_REVOKED,
                NotificationType.SBM_HOTFIX,
                NotificationType.SBM_SHARE_SCENES_PROMOTION,
                NotificationType.SBM_SCENE_SHARING_APP_UPDATE,
                NotificationType.SBM_ACCOUNT_WITHOUT_BRIDGE,
                NotificationType.SBM_BRIDGE_OFFLINE,
                NotificationType.SBM_BRIDGE_RESET,
                NotificationType.SBM_SET_TIMEZONE,
                NotificationType.SBM_MIGRATE_SCHEDULES,
                NotificationType.SBM_NEW_LIGHTS_FOUND,
                NotificationType.SBM_BR2BR_MIGRATION
        );
    }
}
