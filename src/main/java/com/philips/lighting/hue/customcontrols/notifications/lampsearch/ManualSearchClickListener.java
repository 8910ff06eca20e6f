package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.navigation.SettingsNavigator;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;

/**
 * {@link View.OnClickListener} for the {@link LampSearchNotification}'s manual search action
 */
final class ManualSearchClickListener implements View.OnClickListener {

    final LampSearchNotification item;

    final ObjectMetadata owner;

    /**
     * Initializes the manual search click action for the provided {@link LampSearchNotification} {@link ObjectMetadata} data
     *
     * @param item the owning notification
     * @param owner the notification data
     */
    ManualSearchClickListener(final LampSearchNotification item, final ObjectMetadata owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        // The returned helper is not used; only the call itself happens.
        HueContentActivity.getInstance().getActivityHelper();
        // Starts the manual search before dispatching, so the search is already under way when the
        // data is dispatched.
        SettingsNavigator.startManualLightSearch();
        NotificationFacade.dispatch(this.owner);
    }
}
