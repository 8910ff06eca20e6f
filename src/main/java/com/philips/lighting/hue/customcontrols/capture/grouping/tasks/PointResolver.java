/*
 * Decides where a light is placed on the picker and delegates to a finder. A light in color
 * temperature mode goes to the CT finder, a light in xy mode goes to the color finder, and
 * anything else gets NO_POSITION. The choice comes from the light's type together with its current
 * mode flags; when forceCt is set, every non-null light goes to the CT finder instead. Both
 * finders share the same picker view, and layoutPickers runs before each decision.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

public final class PointResolver implements Transformer {
    
    @Override
    public final Object transform(Object light) {
        return findPoint((HueItem) light);
    }

    private ColorPickerView pickerView;

    private CtPointFinder ctFinder;
    private ColorPointFinder colorFinder;
    private boolean forceCt;

    public PointResolver(ColorPickerView pickerView) {
        this(pickerView, false);
    }

    public PointResolver(ColorPickerView pickerView, boolean forceCtMode) {
        this.pickerView = pickerView;
        this.forceCt = forceCtMode;
        this.colorFinder = new ColorPointFinder(this.pickerView);
        this.ctFinder = new CtPointFinder(this.pickerView);
    }

    public final Point findPoint(HueItem light) {
        Point point = PickerItem.NO_POSITION;
        // A null view or a null light returns NO_POSITION at once, and layoutPickers is not
        // called.
        if (pickerView != null && light != null) {
            PickMode mode;

            // Layout runs on every call, even when the mode later turns out to be UNKNOWN.
            pickerView.layoutPickers();
            if (!forceCt) {
                // analyze type to see how we will capture the point
                LightType type = light instanceof LightGroup ? LightType.GROUP_OF_LIGHTS : light instanceof Light ? ((Light) light).getType() : LightType.UNKNOWN_LIGHT;
                switch (type) {
                    case CT_LIGHT:
                        // A CT light that is not in ct mode gets no position.
                        mode = ColorUtils.getLightState(light).isCtMode() ? PickMode.IN_CT : PickMode.UNKNOWN;
                        break;
                    case COLOR_LIGHT:
                        mode = ColorUtils.getLightState(light).isXyMode() ? PickMode.IN_COLOR : PickMode.UNKNOWN;
                        break;
                    case CT_COLOR_LIGHT:
                    case GROUP_OF_LIGHTS:
                        // Ct mode is checked first, so a state that reports both ct and xy mode is
                        // placed in the CT area.
                        if (ColorUtils.getLightState(light).isCtMode()) {
                            mode = PickMode.IN_CT;
                        } else if (ColorUtils.getLightState(light).isXyMode()) {
                            mode = PickMode.IN_COLOR;
                        } else {
                            mode = PickMode.UNKNOWN;
                        }
                        break;
                    // Dimmable and on/off lights are placed in the CT area whatever their state.
                    case DIM_LIGHT:
                    case ON_OFF_LIGHT:
                        mode = PickMode.IN_CT;
                        break;
    
                default:
                    mode = PickMode.UNKNOWN;
                }
            } else {
                // forceCt skips the type check entirely.
                mode = PickMode.IN_CT;
            }

            // now find out the position
            switch (mode) {
            case IN_COLOR:
                point = colorFinder.computeColorPoint(light);
                break;
            case IN_CT:
                point = ctFinder.computeCtPoint(light);
                break;
            case UNKNOWN:
            default:
                point = PickerItem.NO_POSITION;
                break;
            }
        }
        return point;
    }
}
