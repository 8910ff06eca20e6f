/*
 * Receives each list of found access points and keeps those whose password passes
 * BridgeMigrationManager.isV2BridgeId. When at least one matches, it starts a ReplacedBridgeSearch
 * over the matches, passing the owner's last bridge id and a MigrationResultHandler built around
 * this checker. The start and finish callbacks do nothing, so all of the work happens in
 * onUpdated.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.bridge.replace.ReplacedBridgeSearch;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the V2 bridges from the found access points and starts a replaced bridge search for them.
 */
final class AccessPointV2Checker
        implements ListUpdateListener {

    final BridgeMigrationManager owner;

    AccessPointV2Checker(BridgeMigrationManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdateStarted() {
    }

    @Override
    public final void onUpdated(List accessPointList) {
        ViewUtils.logDebug();

        List<AccessPoint> v2Bridges = new ArrayList<AccessPoint>();

        for (AccessPoint bridge : (List<AccessPoint>) accessPointList) {
            String message = "AccessPoint: " + bridge.getPassword() + " " + bridge.getSsid();
            ViewUtils.logDebug();

            // The password, not the SSID, is the value tested as a bridge id.
            if (BridgeMigrationManager.isV2BridgeId(bridge.getPassword())) {
                v2Bridges.add(bridge);
            }
        }

        // With no match no search starts and the list is only logged.
        if (!v2Bridges.isEmpty()) {
            String message = "One bridge is V2 bridge: " + v2Bridges.get(0).getPassword();
            ViewUtils.logDebug();
            ReplacedBridgeSearch search = new ReplacedBridgeSearch(
                    new MigrationResultHandler(AccessPointV2Checker.this),
                    owner.getLastBridgeId());
            search.start(v2Bridges);
        } else {
            ViewUtils.logDebug();
        }
    }

    @Override
    public final void onUpdateFinished() {
    }
}
