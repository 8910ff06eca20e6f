package com.philips.lighting.hue.views.settings;

import android.view.MotionEvent;
import android.view.View;

final class NetworkTouchListener implements View.OnTouchListener {
    /** Constructor that keeps a reference to the owning view. */
    NetworkTouchListener(final NetworkSettingsView theView) {
        this.networkSettingsView = theView;
    }

    /** The view this listener belongs to. */
    private final NetworkSettingsView networkSettingsView;

    /** Consumes the touch only when the settings cannot be edited. */
    @Override
    public final boolean onTouch(final View touchedView, final MotionEvent event) {
        // Only press and drag events are checked, so the notice can show again on every move
        // event. Returning false lets the touched view handle the event normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!NetworkSettingsView.canEditNetworkSettings()) {
                NetworkSettingsView.showNetworkSettingsUnavailable();
                return true;
            }
            NetworkSettingsView.handleTouch(this.networkSettingsView);
        }
        return false;
    }
}
