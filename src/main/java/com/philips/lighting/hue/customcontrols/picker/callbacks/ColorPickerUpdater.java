/*
 * Applies saved picker settings to a color picker view: it lays out the pickers, replays the
 * lights of every existing group picker to the grouping listener, rebuilds groups from the
 * settings, then writes each picker's placement into its light state. Grouping runs before colors
 * so placements land on the pickers as regrouped. Finally the picker named in the settings is
 * selected and the view is redrawn. Nothing happens when the view or the settings are null.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.PickerSettings;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.listener.ActionListener;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class ColorPickerUpdater implements Transformer {
    private ColorPickerView view;

    public ColorPickerUpdater(ColorPickerView view) {
        this.view = view;
    }

    @Override
    public final Object transform(Object input) {
        return apply((PickerSettings) input);
    }

    public final Void apply(PickerSettings data) {
        if (view != null && data != null) {
            this.view.layoutPickers();

            // Pass the lights of every existing group to the grouping listener before the new grouping is applied.
            List<PickerItem> pickers = new LinkedList<PickerItem>(view.getPickers());
            ActionListener groupListener = view.getInnerColorPickerGroupingListener();
            for (PickerItem picker : pickers) {
                HueItem pickerItem = picker.getItem();

                if (pickerItem instanceof LightGroup) {
                    LightGroup pickerGroup = (LightGroup) pickerItem;
                    List<HueItem> groupLights = new LinkedList<HueItem>(pickerGroup.getLights());
                    for (HueItem light : groupLights) {
                        groupListener.onAssign(pickerGroup, light);
                    }
                }
            }

            this.applyGrouping(data);
            this.applyColors(data);

            HueItem sdkItem = view.getPicker(data.name).getItem();
            view.selectPicker(sdkItem);
            view.invalidate();
        }

        return null;
    }

    private void applyGrouping(PickerSettings data) {
        ActionListener groupListener = view.getInnerColorPickerGroupingListener();

        // The extras map group ids to collections of light names; the first name leads the group.
        for (Long groupId : (Set<Long>) data.extras.keySet()) {
            List<String> lights = new LinkedList<String>();
            lights.addAll((Collection<? extends String>) data.extras.get(groupId));

            // For example ["A", "B", "C"] creates a group from A's item under this id, clears it,
            // then assigns B and C at index -1; lists with fewer than two names are skipped.
            if (lights.size() > 1) {
                String lightName = lights.remove(0);
                PickerItem leader = view.getPicker(lightName);
                HueItem item = leader.getItem();

                if (item != null) {
                    LightGroup lightGroup = new GroupFactory().createGroup(item);
                    lightGroup.setGroupId(groupId);

                    groupListener.onClear(lightGroup);

                    for (String light : lights) {
                        PickerItem follower = view.getPicker(light);

                        // Names resolving to the root item are not assigned.
                        if (!PickerItem.ROOT_ITEM.equals(follower)) {
                            groupListener.onAssignIndexed(lightGroup, follower.getItem(), -1);
                        }
                    }
                }
            }
        }

    }

    private void applyColors(PickerSettings data) {
        for (PickerItem picker : view.getPickers()) {

            HueItem light = picker.getItem();
            // A picker with no placement under its name gets null, which leaves its state
            // unchanged.
            Placement placement = (Placement) data.parameters.get(picker.getName());

            // This constructor animates and has no flags, so every value comes from the placement.
            ColorPickerStateUpdater transformer = new ColorPickerStateUpdater(light);
            transformer.apply(placement);
        }
    }
}
