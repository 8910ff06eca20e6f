package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.pushlink.notifications.ConnectedFragmentTask;

/**
 * {@link View.OnClickListener} for the {@link LampSearchNotification}'s auto search action
 */
final class AutoSearchClickListener implements View.OnClickListener {

    /**
     * Held for the owning notification; onClick reads only data.
     */
    final LampSearchNotification owner;

    final ObjectMetadata data;

    /**
     * Initializes the auto search click action for the provided {@link LampSearchNotification} {@link ObjectMetadata} data
     *
     * @param owner the owning notification
     * @param data the notification data
     */
    AutoSearchClickListener(final LampSearchNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(final View view) {
        // Uses whatever fragment is current at click time, not the fragment that was current when
        // the notification was built.
        final HueBaseFragment pushlinkFragment = HueContentActivity.getInstance().getCurrentFragment();
        final ConnectedFragmentTask searchBridgeAndStartPushlink = new ConnectedFragmentTask(pushlinkFragment);
        // The task runs synchronously on the click thread, and the data is dispatched only after
        // it returns.
        searchBridgeAndStartPushlink.run();

        NotificationFacade.dispatch(this.data);
    }
}
