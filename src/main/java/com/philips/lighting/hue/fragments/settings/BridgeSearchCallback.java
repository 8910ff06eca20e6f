/*
 * Search listener for FindBridgeFragment that toggles the searching HUD, forwards a found list to
 * BridgeListPoster once the host activity is resumed, and uses the fragment's shared searching
 * flag to choose between one delayed search restart and showing manual IP entry.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Handler;

import com.philips.lighting.hue.common.activity.ActivityTracker;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.settings2.AppSettings;

import java.util.List;

final class BridgeSearchCallback implements ListUpdateListener {
    final FindBridgeFragment fragment;

    BridgeSearchCallback(FindBridgeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onUpdateFinished() {
        NotificationFacade.show(NotificationType.HUD_SEARCHING);
    }

    @Override 
    public final void onUpdated(List list) {
        NotificationFacade.hide(NotificationType.HUD_SEARCHING);
        AppSettings.getInstance(this.fragment.hostActivity.getApplicationContext());
        // Read when the list is delivered and copied into BridgeListPoster, which runs later.
        boolean wasEverConnected = AppSettings.wasEverConnected();
        this.fragment.hostActivity.runWhenResumed(new BridgeListPoster(this, wasEverConnected, list));
    }

    @Override 
    public final void onUpdateStarted() {
        // A first call with the flag clear sets it and restarts the search after 200 ms; a call
        // with the flag already set, or with the IP view open, clears it and switches to manual
        // entry instead.
        if (this.fragment.searching || this.fragment.findBridgeView.isEnterIpViewVisible()) {
            this.fragment.searching = false;
            NotificationFacade.hide(NotificationType.HUD_SEARCHING);
            if (!ActivityTracker.getInstance().started) {
                NotificationFacade.show(NotificationType.FB_NO_BRIDGE_FOUND);
            }
            this.fragment.findBridgeView.showEnterIpView();
            return;
        }
        this.fragment.searching = true;
        new Handler().postDelayed(new SearchRestartRunnable(this), 200);
    }
}
