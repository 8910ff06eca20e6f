/*
 * Filters power-up notifications through one lazily created instance whose setUp lists the
 * accepted types. matches starts from the base class's result and then adjusts it by status:
 * firmware notifications also need a manual trigger, and a scene-deleted notification shows a
 * popup as a side effect.
 */
package com.philips.lighting.hue.customcontrols.notifications.filter;

import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.BundleReader;
import com.philips.lighting.hue.common.ui.filter.BridgeIdFilter;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.navigation.PopupManager;

import java.util.Collections;

/**
 * Filter for the power-up notifications.
 */
public final class PowerUpNotificationFilter extends BridgeIdFilter {

    private static BridgeIdFilter instance;

    @Override
    public final boolean matches(final ObjectMetadata object) {

        // Computed before the switch so the special cases and the default path all use the same
        // base result.
        final boolean matches = super.matches(object);

        switch (object.status) {
            // The base result alone is not enough for this status. For example, a base match of
            // true with an automatically started check yields false.
            case SBM_NEW_FIRMWARE:
                // Check whether the origin of the automatic check is triggered
                // manually
                return BundleReader.wasTriggeredManually(object.extras) && matches;
            // The popup is shown whenever matches sees this status, even if the base class rejects
            // it, and the filter result is then returned unchanged.
            case PU_SCENE_DELETED:
                PopupManager.getInstance().showSceneDeleted();
                break;
        }

        return matches;
    }

    /**
     * Static constructor.
     *
     * @return The singleton instance.
     */
    public static BridgeIdFilter getInstance() {
        // Later calls skip construction and hand back the same filter.
        if (instance == null) {
            instance = new PowerUpNotificationFilter();
        }
        return instance;
    }

    /**
     * Private constructor.
     */
    private PowerUpNotificationFilter() {
        super();
    }

    /**
     * Populates the IDs list.
     */
    @Override
    protected final void setUp() {
        Collections.addAll(ids,
                NotificationType.PU_BRIDGE_CONNECTION_LOST_NO_PORTAL,
                NotificationType.PU_BRIDGE_CONNECTION_LOST_PORTAL,
                NotificationType.PU_LAST_USED_BRIDGE_RETRY,
                NotificationType.PU_PORTAL_CONNECTION_LOST,
                NotificationType.PU_PORTAL_REVOKED,
                NotificationType.PU_PUSHLINK_RETRY,
                NotificationType.BRIDGE_NOT_FOUND,
                NotificationType.PU_SCENE_DELETED,
                NotificationType.SBM_NEW_FIRMWARE,
                NotificationType.PU_GEOFENCE_NOT_PERMITTED
        );
    }
}
