/*
 * Writes color picker choices from a Placement into a hue item's light state and, for a group,
 * into each member light's state, without touching any view. Every current value is read from the
 * item's own state, captured in the constructor, even while member lights are being written. A
 * per-key flags map decides whether each current value is kept or the placement's is taken, and
 * the placement's animate switch turns the picked color and color temperature into targets.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import android.graphics.PointF;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class will handle making the necessary changes to the light states. The transformer will apply the color picker
 * changes but won't update the view.
 */
public final class ColorPickerStateUpdater implements Transformer {
    private LightState state;
    private HueItem light;
    /**
     * Passed through as the second argument of every setColorPickerProperties call.
     */
    private boolean flag = true;
    /**
     * Keys read are "position", "ct", "order", "areaType" and "color"; a null map given to the
     * constructor leaves this empty one, so every value comes from the placement.
     */
    private Map           flags = new HashMap();

    public ColorPickerStateUpdater(HueItem light, boolean animate, Map flags) {
        this.light = light;
        state = ColorUtils.getLightState(light);
        this.flag = animate;
        this.flags = flags == null ? this.flags : flags;
    }

    public ColorPickerStateUpdater(HueItem light) {
        this(light, true, null);
    }

    @Override
    public final Object transform(Object input) {
        return apply((Placement) input);
    }

    public final Void apply(Placement parameters) {
        applyState(state, parameters);

        // The group's own state is written first, then each member light with the same placement.
        if (light instanceof LightGroup) {
            LightGroup lightGroup = (LightGroup) light;
            List<Light> lights = lightGroup.getLights();

            for (Light groupLight : lights) {
                LightState lightState = groupLight.getLightState();

                applyState(lightState, parameters);
            }
        }

        return null;
    }

    private void applyState(LightState lightState, Placement placement) {
        Color targetColor = null;

        if (lightState != null) {
            ColorPickerProperties currentProperties = state.getColorPickerProperties();

            // A null placement, or an item with no picker properties, leaves the state unchanged.
            if (placement != null && currentProperties != null) {

                PointF position = (PointF) this.pickValue("position", state.getColorPickerPosition(), placement.offset);
                Integer framing = (Integer) this.pickValue("ct", state.getBaseColorTemperature(), placement.value);
                Integer index = (Integer) this.pickValue("order", currentProperties.getIndex(), placement.index);
                AreaType area = (AreaType) this.pickValue("areaType", currentProperties.getArea(), placement.area);
                Color color = (Color) this.pickValue("color", state.getRgbColor(), placement.color);
                Integer targetFraming = null;

                // With animate, the picked color and temperature become targets while the base
                // keeps this light state's current ones; without it, both targets are written as
                // null.
                if (placement.animate) {
                    // :: Start from the light's current values and keep the picked ones as the target.
                    targetColor = color;
                    targetFraming = framing;
                    color = lightState.getRgbColor();
                    framing = lightState.getBaseColorTemperature();
                }

                lightState.setColorPickerProperties(new ColorPickerProperties(position, color, targetColor, index, area),
                        flag);
                lightState.setBaseColorTemperature(framing);
                lightState.setTargetColorTemperature(targetFraming);
            }
        }
    }

    /**
     * Keys flagged true keep the light's current value, all others take the placement's value.
     */
    private Object pickValue(String key, Object currentValue, Object placementValue) {
        // A missing or false flag picks the placement value; for example, flags {"color": true}
        // keeps the item's current RGB color and takes the rest from the placement.
        return ((flags.get(key) != null && ((Boolean) flags.get(key))) ? currentValue : placementValue);
    }
}
