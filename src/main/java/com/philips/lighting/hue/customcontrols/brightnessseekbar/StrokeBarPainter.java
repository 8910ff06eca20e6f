/*
 * Draws the outline layer over the brightness slider's thumb. BrightnessSeekBarView creates it in
 * setWithStroke with a canvas backed by the overlay bitmap, and after each track repaint it calls
 * draw with the current thumb colour.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.philips.lighting.hue.common.helpers.SdkVersion;

final class StrokeBarPainter implements ColorCallback {
    
    /**
     * All geometry and the paint are fixed at construction; the canvas draws into the thumb
     * overlay bitmap.
     */
    final BrightnessSeekBarView view;
    final Canvas canvas;
    final float cx;
    final float cy;
    final int strokeWidthInt;
    final Paint paint;
    final int radius;
    final RectF rect;
    final int cornerX;
    final int cornerY;

    StrokeBarPainter(BrightnessSeekBarView view, Canvas canvas, float cx, float cy, int strokeWidthInt, Paint paint, int radius, RectF rect, int cornerX, int cornerY) {
        this.view = view;
        this.canvas = canvas;
        this.cx = cx;
        this.cy = cy;
        this.strokeWidthInt = strokeWidthInt;
        this.paint = paint;
        this.radius = radius;
        this.rect = rect;
        this.cornerX = cornerX;
        this.cornerY = cornerY;
    }

    /**
     * For white colours it outlines the thumb. On API 11 and later it draws two concentric
     * circles, the outer with radius cx minus the stroke width (a 40 px bitmap with a 2 px stroke
     * gives 18) and the inner with the given radius; older releases draw a rounded rectangle.
     * Other colours clear the layer.
     */
    @Override
    public final void draw(int c) {
        if (BrightnessSeekBarView.isWhiteColor(c)) {
            if (SdkVersion.isApiAtLeast11()) {
                canvas.drawCircle(cx, cy, cx - strokeWidthInt, paint);
                canvas.drawCircle(cx, cy, radius, paint);
            } else {
                canvas.drawRoundRect(rect, cornerX, cornerY, paint);
            }
        } else {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }
}
