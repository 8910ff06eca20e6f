/*
 * Handles the all-off header button. It recalls an all-off scene, then marks each top-level item
 * and each light of each model group as off in local state. Finally it sends the same items to the
 * panel's delegate and to the panel itself as an UPDATING change, so both redraw.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;

import java.util.List;

final class AllOffClickListener implements View.OnClickListener {
    final LightsListPanel panel;

    AllOffClickListener(LightsListPanel panel) {
        super();
        this.panel = panel;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View v) {
        new AllOffScene("lights").recall();
        List<? extends HueItem> items = panel.model.getTopLevelItems();
        for (HueItem item : items) {
            LightState state = ColorUtils.getLightState(item);
            state.setOn(false);
            panel.model.setAnchorItem(item);
        }
        panel.model.setAnchorItem(null);
        for (LightGroup group : panel.model.getGroups()) {
            for (Light light : group.getLights()) {
                light.getLightState().setOn(false);
            }
        }
        // Both the delegate and the panel receive the top-level items; the panel flattens any
        // groups among them into their lights.
        panel.delegate.update(items, ChangeType.UPDATING);
        panel.update(items, ChangeType.UPDATING);
    }
}
