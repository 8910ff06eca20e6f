/*
 * Refreshes a brightness control from the light state of a hue item and hands that state back, so
 * it can run as a transformer callback. transform casts its input to HueItem and delegates to
 * updateBrightness. That method first lets the control derive its seek-bar mode from the item,
 * then reads the mode back to choose between setting color and range or toggling visibility. It
 * finishes by showing or hiding the control and invalidating it, which needs the control to also
 * be an Android View.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import android.view.View;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.ColorSettable;
import com.philips.lighting.hue.customcontrols.picker.colormath.LightColorResolver;
import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.imaging.BitmapUtils;

public final class BrightnessSeekBarUpdater implements Transformer {
    /**
     * May be null, in which case updateBrightness touches no view and only returns the looked-up
     * state.
     */
    private final BrightnessControl view;

    public BrightnessSeekBarUpdater(BrightnessControl view) {
        this.view = view;
    }

    @Override
    public final Object transform(Object input) {
        HueItem light = (HueItem) input;

        return this.updateBrightness(light);
    }

    /**
     * Method to refresh the view based on the state of the provided light.
     * 
     * @param light provided HueItem
     * @return light state of the provided HueItem
     */
    public final LightState updateBrightness(HueItem light) {
        LightState lightState = ColorUtils.getLightState(light);

        if (view != null) {
            if (lightState != null) {

                // Must come before the switch, since the mode read below is whatever this call
                // left on the control.
                view.setBrightnessSeekBarState(light);

                // State 1 sets color and range, state 2 only checks the switch when the light is
                // reachable and on; any other value changes neither.
                switch (view.getBrightnessSeekBarState()) {
                case 1:
                    Color color = LightColorResolver.resolveColor(light);

                    // An unreachable item gets its resolved color only if the control implements
                    // ColorSettable, and is hidden either way.
                    if (!light.isReachable()) {
                        if (ColorUtils.getLightState(light) != null && view instanceof ColorSettable) {
                            ((ColorSettable) view).setColor(BitmapUtils.toRgbInt(color));
                        }

                        view.setVisible(false);
                    }
                    else {
                        Integer brightness = null;

                        // A single light supplies its own brightness and a group supplies its
                        // total count instead; any other item, or a null brightness, falls back to
                        // 254.
                        if (light instanceof Light) {
                            Light correctLight = (Light) light;
                            brightness = correctLight.getLightState().getBrightness();
                        }
                        else if (light instanceof LightGroup) {
                            LightGroup lightGroup = (LightGroup) light;
                            brightness = lightGroup.getTotalCount();
                        }

                        if (brightness == null) {
                            brightness = 254;
                        }

                        view.setRange(BitmapUtils.toRgbInt(color), brightness);
                    }
                    break;
                case 2:
                    view.setVisible(light.isReachable() && ColorUtils.isOn(light));
                    break;
                default:
                    break;
                }

                if (light == null) {
                    view.hide();
                }
                else {
                    if (!view.isOn()) {
                        view.show();
                    }
                }

                ((View) view).invalidate();
            }

            // Runs even when no light state was found: a null item hides the control, otherwise
            // the control is shown only if it reports not being on.
            if (light == null) {
                view.hide();
            }
            else {
                if (!view.isOn()) {
                    view.show();
                }
            }

            ((View) view).invalidate();
        }

        return lightState;
    }
}
