/*
 * Handles clicks on the arrow view that SceneContentsView installs it on. It reads the lamp
 * selector's current items and shows a notification when none are selected, or when ColorUtils
 * reports the selection unusable. A click with a usable selection does nothing.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ColorUtils;

import java.util.List;

final class SaveClickListener implements View.OnClickListener {
    
    final SceneContentsView view;
    
    
    SaveClickListener(final SceneContentsView view) {
        this.view = view;
    }
    
    
    @Override
    public void onClick(final View v) {
        final List<HueItem> items = (List) view.lampSelector.getItems();
        
        if (items.isEmpty()) {
            NotificationFacade.show(NotificationType.FB_NO_LIGHTS_SELECTED);
        } else if (ColorUtils.isUnusable(items)) {
            NotificationFacade.show(NotificationType.FB_CANNOT_USE_SCENE);
        }
    }
}
