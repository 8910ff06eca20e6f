package com.philips.lighting.hue.imaging;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.philips.lighting.hue.common.pojos.Color;

/**
 * Bitmap life-cycle checks, scaling, blurring and the conversion between packed RGB ints and
 * Color.
 */
public final class BitmapUtils
{
    public static final Color BLACK = new Color(0, 0, 0);

    private BitmapUtils()
    {
    }

    public static boolean isBitmapAlive(final Bitmap bitmap)
    {
        return bitmap != null && !bitmap.isRecycled();
    }

    public static boolean hasSize(final Bitmap bitmap)
    {
        return bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * A bitmap that may still be drawn: not recycled and not empty.
     */
    public static boolean isUsable(final Bitmap bitmap)
    {
        return isBitmapAlive(bitmap) && hasSize(bitmap);
    }

    public static void recycleBitmap(final Bitmap bitmap)
    {
        if (isBitmapAlive(bitmap))
        {
            bitmap.recycle();
        }
    }

    /**
     * A fully transparent pixel has no colour and gives Color.UNSET.
     */
    public static Color colorFromRgb(final int rgb)
    {
        return colorFromRgb(rgb, true);
    }

    /**
     * transparentIsUnset: a pixel with alpha 0 gives Color.UNSET instead of its RGB channels.
     */
    public static Color colorFromRgb(final int rgb, final boolean transparentIsUnset)
    {
        if (transparentIsUnset && android.graphics.Color.alpha(rgb) == 0)
        {
            return Color.UNSET;
        }
        return new Color(android.graphics.Color.red(rgb), android.graphics.Color.green(rgb), android.graphics.Color.blue(rgb));
    }

    public static int toRgbInt(final Color color)
    {
        return color.toRgbInt();
    }

    /**
     * The UNSET colour (or none at all) that stands for "no colour".
     */
    public static boolean isSentinelColor(final Color color)
    {
        return color == null || Color.UNSET.equals(color);
    }

    public static boolean isBlackColor(final Color color)
    {
        return BLACK.equals(color);
    }

    /**
     * Scales to the given size; hands back the same bitmap when it already has that size.
     */
    public static Bitmap scaleBitmap(final Bitmap bitmap, final int width, final int height)
    {
        if (bitmap.getWidth() == width && bitmap.getHeight() == height)
        {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * Renders a drawable into a new bitmap. A drawable without a size of its own (a gradient) is
     * rendered at the display size; divisor shrinks that size (1 = full size).
     */
    public static Bitmap drawableToBitmap(final Drawable drawable, final int divisor)
    {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0)
        {
            final DisplayMetrics display = Resources.getSystem().getDisplayMetrics();
            width = display.widthPixels;
            height = display.heightPixels;
        }
        final int div = Math.max(1, divisor);
        width = Math.max(1, width / div);
        height = Math.max(1, height / div);
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A grey copy of the bitmap.
     */
    public static Bitmap desaturateBitmap(final Bitmap bitmap)
    {
        final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * A blurred copy: a horizontal then a vertical box blur of the given radius in pixels.
     */
    public static Bitmap blurBitmap(final Bitmap bitmap, final int radius)
    {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius > 0)
        {
            final int[] temp = new int[pixels.length];
            boxBlur(pixels, temp, width, height, radius, 1, width);
            boxBlur(temp, pixels, height, width, radius, width, 1);
        }
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours along one direction: step walks a line, lineStep
     * moves to the next line.
     */
    private static void boxBlur(final int[] in, final int[] out, final int length, final int lines, final int radius,
                                final int step, final int lineStep)
    {
        for (int line = 0; line < lines; line++)
        {
            final int base = line * lineStep;
            for (int i = 0; i < length; i++)
            {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                final int from = Math.max(0, i - radius);
                final int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++)
                {
                    final int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
