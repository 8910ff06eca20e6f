/*
 * Draws five small stroked circles spaced evenly along the horizontal centre line of the canvas.
 * The points are worked out again only when the canvas size changes. The paint is created on first
 * use and kept afterwards.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SnapHoleDrawer
{
    public List snapPoints;
    public ColorPickerView view;
    /**
     * lastHeight and lastWidth hold the canvas size the snapPoints were built for.
     */
    private int lastHeight;
    private int lastWidth;
    private Paint holePaint;

    public SnapHoleDrawer(ColorPickerView colorpickerview)
    {
        view = colorpickerview;
    }

    public final void draw(Canvas canvas)
    {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (width != lastWidth || height != lastHeight)
        {
            lastWidth = width;
            lastHeight = height;
            // Five holes evenly spaced along the horizontal center line
            int spacing = canvas.getWidth() / 10;
            int centerY = canvas.getHeight() / 2;
            snapPoints = new ArrayList(5);
            // Only odd multiples of the spacing are used. For example, a width of 1000 gives x =
            // 100, 300, 500, 700 and 900, which centres the five holes.
            for (int index = 1; index < 10; index += 2)
            {
                snapPoints.add(new Point(index * spacing, centerY));
            }

        }
        Point point;
        // The for-update clause draws each circle after the loop body runs, so the body's lazy
        // creation of the paint always comes before the first draw.
        for (Iterator iterator = snapPoints.iterator(); iterator.hasNext(); canvas.drawCircle(point.x, point.y, 5F, holePaint))
        {
            point = (Point)iterator.next();
            if (holePaint == null)
            {
                holePaint = new Paint();
                holePaint.setColor(view.getResources().getColor(R.color.color_picker_snap_hole_color));
                holePaint.setStyle(android.graphics.Paint.Style.STROKE);
                holePaint.setStrokeWidth(3F);
                holePaint.setAntiAlias(true);
            }
        }

    }
}
