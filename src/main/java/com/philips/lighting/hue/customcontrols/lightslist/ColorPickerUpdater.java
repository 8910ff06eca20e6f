/*
 * Writes picker positions into the colour-picker properties of item light states. For each
 * non-white item, the resolver maps the item to a point on the picker view, the view reports the
 * placement at that point, and that placement's index, area and offset are stored. It also serves
 * as a Transformer whose input must be a collection of items.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.graphics.Point;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.capture.grouping.tasks.PointResolver;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.Collection;

public final class ColorPickerUpdater implements Transformer {
    private ColorPickerView colorPickerView;
    private PointResolver colorMapper;

    @Override
    public final Object transform(Object source) {
        // Always returns null, since applyColorToLights returns Void.
        return applyColorToLights((Collection<? extends HueItem>) source);
    }

    public ColorPickerUpdater(ColorPickerView colorPickerView) {
        this.colorPickerView = colorPickerView;
        colorMapper = new PointResolver(this.colorPickerView);
    }

    public final Void applyColorToLights(Collection<? extends HueItem> sources) {
        // With no picker view nothing is written, but null is still returned.
        if (colorPickerView != null) {
            for (HueItem source : sources) {
                if (!ColorUtils.isWhiteItem(source)) {
                    ColorPickerProperties colorProperties = ColorUtils.getLightState(source)
                            .getColorPickerProperties();
                    Point point = colorMapper.findPoint(source);
                    final Placement placement = colorPickerView.getPickerAreaAt(point);

                    colorProperties.setIndex(placement.index);
                    // A placement with no colour lies in the colour-temperature area; any other
                    // placement lies in the colour area.
                    colorProperties.setArea(placement.color == null ? AreaType.CT_AREA : AreaType.COLOR_AREA);
                    colorProperties.setPosition(placement.offset);
                }
            }
        }
        return null;
    }
}
