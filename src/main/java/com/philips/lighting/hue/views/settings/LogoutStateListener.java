/*
 * Mirrors logout progress on the owning settings view's logout button: it is disabled on start,
 * re-enabled on cancel, and re-enabled and refreshed on timeout.
 */
package com.philips.lighting.hue.views.settings;

import com.philips.lighting.hue.pushlink.PushLinkCallbacks;

final class LogoutStateListener implements PushLinkCallbacks {
    final LogoutClickListener clickListener;

    LogoutStateListener(final LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onStart() {
        clickListener.owner.logoutButton.setEnabled(false);
    }

    @Override
    public final void onTimeout() {
        clickListener.owner.logoutButton.setEnabled(true);
        // Only the timeout path calls updateLogoutButton; cancel just re-enables the button.
        clickListener.owner.updateLogoutButton();
    }

    @Override
    public final void onCancel() {
        clickListener.owner.logoutButton.setEnabled(true);
    }
}
