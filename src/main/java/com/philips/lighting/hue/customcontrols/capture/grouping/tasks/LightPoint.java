/*
 * Pairs a light with its target point; both fields are final and set once in the constructor.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.HueItem;

public final class LightPoint {
    public final HueItem light;
    public final Point point;

    public LightPoint(HueItem light, Point p) {
        this.light = light;
        this.point = p;
    }
}
