/*
 * Picker listener that recolours a view from the light state of each non-root item and remembers
 * the colour for subclasses. The constructor gives the view a fixed starting colour, while
 * currentColor stays 0 until the first update sets it. acceptsTone then turns the stored colour
 * and an item's tone mode into a yes/no answer that subclasses use to pick contrasting text or
 * images.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes.wheel.listeners;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.colormath.LightColorResolver;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.shapes.DrawableView;
import com.philips.lighting.hue.customcontrols.picker.tone.ColorTone;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * Paints the item's light colour into a DrawableView and keeps it in currentColor for subclasses.
 */
public class BasePickerListener implements PickerListener {
    protected int currentColor;
    private DrawableView view;

    public BasePickerListener(DrawableView view) {
        this.view = view;
        this.view.setColor(-7829368);
    }

    @Override
    public void update(PickerItem item) {
        boolean on = true;
        // The root item, and items whose light state is null, leave both the view and currentColor
        // unchanged.
        if (!item.equals(PickerItem.ROOT_ITEM)) {
            HueItem hueItem = item.getItem();
            LightState lightState = ColorUtils.getLightState(hueItem);
            if (lightState != null) {
                if (!lightState.getOn()) {
                    on = false;
                }
                // Black when the light is off, or on with a non-positive brightness
                if (on && lightState.getBrightness() != null ? lightState.getBrightness().intValue() <= 0 : !on) {
                    setColor(-16777216);
                } else {
                    setColor(BitmapUtils.toRgbInt(LightColorResolver.resolveColor(hueItem)));
                }
            }
        }
    }

    private void setColor(int color) {
        this.currentColor = color;
        this.view.setColor(color);
    }

    /**
     * Black or DARK returns true; otherwise LIGHT returns false; BOTH returns true only when the
     * colour's brightness is below 190. Because the black check comes first, a LIGHT item still
     * returns true while its light is off.
     */
    protected final boolean acceptsTone(ColorTone colorTone) {
        if (this.currentColor == -16777216 || colorTone == ColorTone.COLOR_TONE_DARK) {
            return true;
        }
        if (colorTone == ColorTone.COLOR_TONE_LIGHT) {
            return false;
        }
        return ColorUtils.colorBrightness(BitmapUtils.colorFromRgb(this.currentColor)) < 190;
    }
}
