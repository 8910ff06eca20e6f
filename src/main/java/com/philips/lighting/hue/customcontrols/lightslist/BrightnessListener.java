/*
 * Forwards brightness seek bar changes to the panel's BrightnessController. Once a change reaches
 * its final position, it re-anchors the sliding contents on the current item and sends the focused
 * picker item to the delegate as an UPDATING change.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

import java.util.Collections;

final class BrightnessListener implements BrightnessChangedListener {
    final ColorPickerPanel fragment;

    BrightnessListener(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final void onBrightnessChanged(BrightnessControl light, boolean touched, boolean finalPosition, boolean fromSync) {
        fragment.pickerAdapter.onBrightnessChanged(light, touched, finalPosition, fromSync);

        // Intermediate drag positions only reach pickerAdapter, so the anchor and the delegate
        // update happen once per gesture.
        if (finalPosition) {
            HueItem item = fragment.contents.getCurrentItem();
            fragment.contents.setAnchorItem(item);
            fragment.delegate.update(Collections.singletonList(fragment.colorPicker.getFocusedHueItem()), ChangeType.UPDATING);
        }
    }
}
