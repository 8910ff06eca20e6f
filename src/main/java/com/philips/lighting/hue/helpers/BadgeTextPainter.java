package com.philips.lighting.hue.helpers;

import android.graphics.Paint;

/**
 * Finds the largest text size, up to a maximum, at which a text is no wider than that maximum.
 */
public final class BadgeTextPainter
{
    private final Paint paint;
    private final int maxSize;

    public BadgeTextPainter(final Paint paint, final int maxSize)
    {
        this.paint = paint;
        this.maxSize = maxSize;
    }

    /**
     * The size for the text; the paint is left at that size.
     */
    public final int computeTextSize(final String text)
    {
        int size = Math.max(1, maxSize);
        paint.setTextSize(size);
        while (size > 1 && paint.measureText(text) > maxSize)
        {
            size--;
            paint.setTextSize(size);
        }
        return size;
    }

    /** Sets the paint to the size that fits the text. */
    public final void fitText(final String text)
    {
        computeTextSize(text);
    }
}
