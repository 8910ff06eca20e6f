/*
 * Deferred handler for a bridge search result: it may first unwind navigation, then passes the
 * found bridges to BridgeSearchController.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.navigation.NavigationRules;

import java.util.List;

final class BridgeListPoster implements Runnable {
    final BridgeSearchCallback owner;
    /**
     * Captured when the list arrived, not when this runs, so a connection made in between does not
     * change the decision.
     */
    final boolean everConnected;
    final List bridges;

    BridgeListPoster(BridgeSearchCallback bridgeSearchCallback, boolean everConnected, List bridges) {
        this.owner = bridgeSearchCallback;
        this.everConnected = everConnected;
        this.bridges = bridges;
    }

    @Override 
    public final void run() {
        // The back stack is cleared to its first entry only for a user never connected before, and
        // only while a root fragment is shown.
        if (!this.everConnected && NavigationRules.isRootFragment(this.owner.fragment.hostActivity.getCurrentFragment())) {
            this.owner.fragment.hostActivity.popBackStackToFirst();
        }
        BridgeSearchController.handleAccessPoints(this.bridges, this.owner.fragment.hostActivity.getActivityHelper());
    }
}
