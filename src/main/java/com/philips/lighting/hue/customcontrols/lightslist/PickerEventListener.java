/*
 * Keeps the sliding contents model and the brightness bar in step with picker attach, focus and
 * placement events, and forwards each event to the panel's selectionMode listener. Attaching makes
 * the item current and shows its brightness, while a focus change clears both.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.listener.AbstractStateListener;

final class PickerEventListener extends AbstractStateListener {
    final ColorPickerPanel fragment;

    PickerEventListener(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final void onAttach(HueItem object) {
        fragment.contents.setCurrentItem(object);
        fragment.brightnessController.updateBrightness(object);
        fragment.selectionMode.onAttach(object);
    }

    @Override
    public final void onFocusChanged(HueItem item, boolean playSound) {
        // Any focus change clears the current item and the brightness, whichever item gained
        // focus.
        fragment.contents.setCurrentItem(null);
        fragment.brightnessController.updateBrightness(null);
        fragment.selectionMode.onFocusChanged(item, playSound);
    }

    @Override
    public final void onPlacement(HueItem object, Placement position, boolean playSound) {
        // selectionMode is told about the placement before the unpinned handling below.
        fragment.selectionMode.onPlacement(object, position, playSound);

        // For an unpinned placement, the current item is passed to removeItem when the focused
        // picker is an enabled toggle. Otherwise, its display name is dropped from otherKeys.
        if (!position.pinned) {
            HueItem current = fragment.contents.getCurrentItem();
            PickerItem picker = fragment.colorPicker.getFocusedPicker();

            if (picker instanceof ToggleItem && ((ToggleItem) picker).isEnabled()) {
                fragment.removeItem(current);
            } else {
                fragment.contents.otherKeys.remove(ColorUtils.getDisplayName(current));
            }
        }
    }
}
