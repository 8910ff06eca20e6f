/*
 * Builds the drawable for one channel number: a filled disc as wide as the shorter side of its
 * bounds, with the number centred on it, black on white when current and white on dark grey
 * otherwise. The factory reads the screen density once and passes it to each drawable it makes, so
 * the text keeps the same physical size on every screen.
 */
package com.philips.lighting.hue.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Backgrounds of the ZigBee channel choices: a disc with the channel number, light for the
 * bridge's channel, dark for the others.
 */
public final class ChannelDrawableFactory
{
    private final float density;

    public ChannelDrawableFactory(final Context context)
    {
        density = context.getResources().getDisplayMetrics().density;
    }

    public final Drawable createChannelDrawable(final int channel, final boolean current)
    {
        return new ChannelDrawable(String.valueOf(channel), current, density);
    }

    private static final class ChannelDrawable extends Drawable
    {
        private final String text;
        private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ChannelDrawable(final String text, final boolean current, final float density)
        {
            this.text = text;
            discPaint.setColor(current ? Color.WHITE : Color.DKGRAY);
            textPaint.setColor(current ? Color.BLACK : Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Text is 16 dp: at density 2.0 the paint size is 32 pixels.
            textPaint.setTextSize(16 * density);
        }

        @Override
        public void draw(final Canvas canvas)
        {
            final Rect bounds = getBounds();
            // Half the shorter side keeps the disc inside the bounds: in bounds 100 by 60 the
            // radius is 30.
            final float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, discPaint);
            // Ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs vertically: ascent -30 and descent 8 give a baseline 11 pixels below the
            // centre.
            final float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(final int alpha)
        {
            discPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(final ColorFilter colorFilter)
        {
            // Only the disc takes the colour filter; the number keeps its own colours.
            discPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity()
        {
            // Translucent because the corners outside the disc are left transparent and alpha can
            // be lowered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
