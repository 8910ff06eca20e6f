/*
 * Lifecycle callback that, when its popup is opened, dismisses any current review dialog and then
 * sends the activity to the main screen. When the owner has no activity it does nothing.
 */
package com.philips.lighting.hue.customcontrols.notifications.handlers;

import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class LastUsedBridgeListener
        extends AbstractLifecycleCallback {
    final BridgeNotificationHandler owner;

    LastUsedBridgeListener( BridgeNotificationHandler host ) {
        owner = host;
    }

    @Override
    public final void onOpen() {
        if ( owner.activity != null ) {
            // If any review dialog is open remove it
            ReviewDialogFragment current = ReviewDialogFragment.getCurrent();
            if ( current != null ) {
                current.dismiss();
            }
            owner.activity.getActivityHelper().showMainScreen();
        }
    }
}
