/*
 * Handles the connect lights action. It opens the lights screen with search through the content
 * activity's helper, then dispatches the captured notification data to NotificationFacade.
 */
package com.philips.lighting.hue.customcontrols.notifications.lampsearch;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.ObjectMetadata;
import com.philips.lighting.hue.common.notification.NotificationFacade;

final class ConnectLightsClickListener implements View.OnClickListener {
    final ConnectLightsNotification owner;
    final ObjectMetadata data;
    ConnectLightsClickListener(final ConnectLightsNotification owner, final ObjectMetadata data) {
        this.owner = owner;
        this.data = data;
    }
    @Override
    public final void onClick(View v) {
        HueContentActivity.getInstance().getActivityHelper().showLightsWithSearch();

        NotificationFacade.dispatch(this.data);
    }
}
