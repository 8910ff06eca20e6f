/*
 * Maps a light to a point in picker area 0. The light's color temperature is turned into a
 * position in that area, or a random offset is used when it has none, and the view then resolves a
 * point of type CT_AREA for area 0 starting from that position. Without a view the result is
 * NO_POSITION.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;
import android.graphics.PointF;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.PickerPositioner;

final class CtPointFinder implements Transformer {
    
    @Override
    public final Object transform(Object light) {
        return computeCtPoint((HueItem) light);
    }

    private ColorPickerView pickerView;

    CtPointFinder(ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    public final Point computeCtPoint(HueItem light) {
        Point point;
        if (pickerView != null) {
            // find the ct position and the point
            AreaSelection area = pickerView.getPickerArea(0);
            // A null color temperature falls back to PickerPositioner.randomOffset, so two calls
            // for the same light can return different points.
            PointF initialPosition = ColorUtils.getLightState(light).getColorTemperature() != null ? area.getPointFor(ColorUtils.getLightState(light).getColorTemperature()) : PickerPositioner.randomOffset();
            point = pickerView.findPointInArea(Integer.valueOf(0), AreaType.CT_AREA, initialPosition);
        } else {
            point = PickerItem.NO_POSITION;
        }
        return point;
    }
}
