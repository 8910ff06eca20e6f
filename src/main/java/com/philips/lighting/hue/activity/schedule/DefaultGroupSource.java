/*
 * Lists the light collections that can be offered as groups and reports two per-bridge flags read
 * from the app settings. The bridge id used for both flags is captured once, when the instance is
 * built.
 */
package com.philips.lighting.hue.activity.schedule;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link com.philips.lighting.hue.activity.schedule.GroupSource} built from the known light collections
 * and the settings stored for the current bridge.
 */
public final class DefaultGroupSource implements GroupSource {
    private final String bridgeId;

    public DefaultGroupSource() {
        // Takes the name field of the current connection info as the settings key, so a later
        // connection change does not alter which bridge's flags are read.
        this.bridgeId = BridgeConnectionHelper.getConnectionInfo2(HueApplication.getAppContext()).name;
    }

    @Override
    public final List getGroups() {
        final List result = new ArrayList();

        // Keeps only LightCollection items, dropping the all-off type and any active collection;
        // other item kinds are skipped, and an empty store gives an empty list.
        final List allGroups = HueServiceManager.getInstance().getItems();
        for (HueItem group : (List<HueItem>) allGroups) {
            if (group instanceof LightCollection
                    && ((LightCollection) group).getType() != SceneType.ALL_OFF
                    && !((LightCollection) group).isActive()) {
                result.add(group);
            }
        }

        return result;
    }

    @Override
    public final boolean isRefreshNeeded() {
        // Returns the stored default-scene-positions flag for the captured bridge id.
        return AppSettings.getInstance(HueApplication.getAppContext()).isDefaultScenePositionsSet(bridgeId);
    }

    @Override
    public final boolean isBridgeReachable() {
        // Returns the stored default-scenes-generated flag for the captured bridge id.
        return AppSettings.getInstance(HueApplication.getAppContext()).isDefaultScenesGenerated(bridgeId);
    }
}
