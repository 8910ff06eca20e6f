/*
 * SearchView2 adapter passed to FoundBridgesFragment's BridgeSearchController: found access points
 * go to the fragment's view and progress shows the searching HUD.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.bridgesearch.SearchView2;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

import java.util.List;

final class FoundBridgesListener implements SearchView2 {
    final FoundBridgesFragment fragment;

    FoundBridgesListener(FoundBridgesFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final boolean canRetry() {
        return false;
    }

    @Override
    public final void showAccessPoints(List accessPoints) {
        // Uses the fragment's current view field, so onCreateView must have run.
        this.fragment.foundBridgesView.showAccessPoints(accessPoints);
    }

    @Override
    public final void showProgress() {
        NotificationFacade.show(NotificationType.HUD_SEARCHING);
    }
}
