/*
 * Shows the FB_LOGIN_REQUIRED notification and returns true each time isActive is queried.
 * ConfigOptionAdapter attaches it to the container of the disabled scene-sharing toggle.
 */
package com.philips.lighting.hue.adapters;

import com.philips.lighting.hue.common.callback.BooleanSupplier;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;

final class GeofenceTouchListener implements BooleanSupplier {
    final ConfigOptionAdapter adapter;

    GeofenceTouchListener(ConfigOptionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean isActive() {
        NotificationFacade.show(NotificationType.FB_LOGIN_REQUIRED);
        return true;
    }
}
