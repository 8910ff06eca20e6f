/*
 * Handles taps on the select-all toggle and takes its direction from the panel's allLightsSelected
 * check.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Select-all button handler. Selects all lights, or clears the selection when all lights are
 * already selected.
 */
final class SelectToggleClickListener implements View.OnClickListener {
    final LightsListPanel panel;

    SelectToggleClickListener(LightsListPanel panel) {
        super();
        this.panel = panel;
    }

    /** {@inheritDoc} */
    @Override
    public final void onClick(View v) {
        boolean select = !panel.allLightsSelected();
        if (select) {
            SlidingContentsModel model = panel.model;
            boolean withHidden = panel.includeAllLights;
            List<? extends HueItem> previousSelection = model.getSelectedLights();
            List<? extends HueItem> all = withHidden ? model.getUnhiddenLights() : model.getVisibleLights();
            // Selecting stores every counted light as a key, then notifies only the lights that
            // were not selected before: with A selected and A, B, C counted, the keys become A, B,
            // C and only B and C are reported as selected.
            model.setSelectedKeys((List) all);
            List<HueItem> nowSelected = new ArrayList<HueItem>(all);
            nowSelected.removeAll(previousSelection);
            model.setLightsSelected((List) nowSelected, true);
        } else {
            SlidingContentsModel model = panel.model;
            // The previous selection is read before the keys are cleared and is then reported as
            // deselected.
            List<? extends HueItem> previousSelection = model.getSelectedLights();
            model.selectedKeys.clear();
            model.setLightsSelected((List) previousSelection, false);
        }
    }
}
