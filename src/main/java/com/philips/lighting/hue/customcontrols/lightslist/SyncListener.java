/*
 * Reacts to the start of a shake by running ColorPickerPanel.removeItem over every item in the
 * contents, which hides or disables each multi-light source. The end of a shake does nothing.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import com.philips.lighting.hue.common.pojos.BaseItem;
import com.philips.lighting.hue.customcontrols.picker.listeners.ShakeListener;

import java.util.List;

final class SyncListener implements ShakeListener {
    final ColorPickerPanel fragment;

    SyncListener(ColorPickerPanel colorPickerPanel) {
        fragment = colorPickerPanel;
    }
    
    @Override
    public final void onShakeStarted() {
        for (BaseItem item : (List<BaseItem>) (List) fragment.contents.items) {
            fragment.removeItem(item);
        }
    }

    @Override
    public final void onShakeEnded() {
    }
}
