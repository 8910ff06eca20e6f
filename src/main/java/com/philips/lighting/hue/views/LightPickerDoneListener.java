/*
 * When the light picker finishes, it loads the editor's lights into the color picker and focuses
 * the first light.
 */
package com.philips.lighting.hue.views;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.HueItemFocusCallback;
import com.philips.lighting.hue.customcontrols.picker.Listener;

final class LightPickerDoneListener implements Listener {
    final EditDeviceView editDeviceView;

    LightPickerDoneListener(EditDeviceView view) {
        this.editDeviceView = view;
    }

    @Override
    public final void onComplete() {
        // With an empty list nothing happens, which also keeps get(0) below from failing.
        if (this.editDeviceView.lights.size() > 0) {
            this.editDeviceView.getListPositionInColorPickerTask().execute(this.editDeviceView.lights);
            this.editDeviceView.colorPickerView.setLights(this.editDeviceView.lights);
            // The first light in the list gets focus, whatever the picker had selected.
            new HueItemFocusCallback(this.editDeviceView.colorPickerView).focusHueItem((HueItem) this.editDeviceView.lights.get(0));
        }
    }
}
