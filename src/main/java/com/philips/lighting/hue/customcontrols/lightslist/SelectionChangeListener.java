/*
 * Keeps the select-all toggle label in step with the model: the panel registers this listener for
 * selection changes, and each change re-evaluates whether all lights are selected.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import java.util.List;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;

/** Updates the text of the select-all-button when selection changes. */
final class SelectionChangeListener implements SelectionListener {
    final LightsListPanel panel;

    SelectionChangeListener(LightsListPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelectionChanged(List<Light> items, boolean selected) {
        panel.updateToggleLabel();
    }
}
