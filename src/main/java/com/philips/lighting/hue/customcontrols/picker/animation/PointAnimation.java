/*
 * Per-item state for one straight-line move. It holds copies of the start and end points, the step
 * count, the x and y increments per step, the item's earlier mapper and a provider for the live
 * point.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.picker.items.ItemMapper;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class PointAnimation
{

    PointAnimation(PickerItem pickeritem, Point start, Point end, int stepSize)
    {
        currentPoint = new Point();
        currentPointProvider = new CurrentPointProvider(this);
        animator = pickeritem;
        // This is saved before PointAnimator swaps in currentPointProvider, so AnimationHandler
        // can restore it at the end.
        endProvider = pickeritem.getMapper();
        startPoint = new Point(start);
        endPoint = new Point(end);
        int dx = end.x - start.x;
        int dy = end.y - start.y;
        // The step count is the distance divided by stepSize, with a minimum of 1, so a
        // zero-length move still takes one step. For example, dx 30, dy 40 and stepSize 10 give a
        // distance of 50, hence 5 steps, stepX 6 and stepY 8.
        steps = Math.max(1, (int)(Math.sqrt(dx * dx + dy * dy) / (double)stepSize));
        stepX = (float)dx / (float)steps;
        stepY = (float)dy / (float)steps;
    }

    PickerItem animator;
    Point currentPoint;
    ItemMapper currentPointProvider;
    ItemMapper endProvider;
    final Point startPoint;
    final Point endPoint;
    final long steps;
    final float stepX;
    final float stepY;
}
