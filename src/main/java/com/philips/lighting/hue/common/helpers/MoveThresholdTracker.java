/*
 * Reports whether a pointer has moved more than 5 dp from the last recorded position on either
 * axis. The dp value is converted to pixels once, in the constructor.
 */
package com.philips.lighting.hue.common.helpers;

import android.content.Context;
import android.graphics.Point;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class MoveThresholdTracker {

    private final int initialValue = -1;

    private final int moveThreshold;

    /**
     * Both start at -1 until setPosition is called, so checks made before then measure from (-1,
     * -1).
     */
    public int lastX = initialValue;
    public int lastY = initialValue;

    public MoveThresholdTracker(final Context context) {
        moveThreshold = ViewUtils.dipToPx(context, 5);
    }

    public final void setPosition(final int newX, final int newY) {
        lastX = newX;
        lastY = newY;
    }

    public final void setPosition(final Point point) {
        setPosition(point.x, point.y);
    }

    public final boolean isMovedBeyondThreshold(final int newX, final int newY) {
        // The comparison is strictly greater: with a 10 px threshold, (0,0) to (10,3) is within it
        // and (11,0) is beyond.
        return Math.abs(lastX - newX) > moveThreshold || Math.abs(lastY - newY) > moveThreshold;
    }

    public final boolean isMovedBeyondThreshold(final Point point) {
        return isMovedBeyondThreshold(point.x, point.y);
    }

}
