/*
 * Links each finished PointLoadTask back to its SequentialPointTask: it reports the light and
 * point from the event as a captured item, then starts the next light.
 */
package com.philips.lighting.hue.customcontrols.capture.grouping.tasks;

import android.graphics.Point;

import com.philips.lighting.hue.common.callback.VarargsListener;
import com.philips.lighting.hue.common.pojos.HueItem;

final class SequentialCallback implements VarargsListener {
    final SequentialPointTask owner;

    SequentialCallback(SequentialPointTask sequentialPointTask) {
        this.owner = sequentialPointTask;
    }

    @Override
    public final void onEvent(Object... args) {
        // args must hold a HueItem and then a Point, in that order.
        owner.listener.onItemCaptured((HueItem) args[0], (Point) args[1]);
        owner.processNext();
    }
}
