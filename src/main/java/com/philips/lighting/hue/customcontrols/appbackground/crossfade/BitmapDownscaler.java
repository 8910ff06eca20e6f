/*
 * Shrinks and blurs a bitmap for use as a background, sizing it from the content view of the
 * current HueContentActivity. transform casts its argument to Bitmap and hands it to scale. In
 * fitToScreen mode, scale paints the bitmap onto a white canvas whose size is the view's size
 * divided by scaleFactor. Otherwise it samples the bitmap down by a whole-number step. Both paths
 * then blur the result with BitmapUtils.blurBitmap at radius. scale returns null for a null
 * bitmap, a missing or finishing activity, a non-positive size, or a caught exception.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

public class BitmapDownscaler implements Transformer
{
    /**
     * Blur radius passed to blurBitmap; both constructors set it to 10.
     */
    private int radius;
    /**
     * Divisor applied to the target width and height; with 5, a 1080x1920 view gives a 216x384
     * target.
     */
    private int scaleFactor;
    /**
     * Chooses between painting onto a canvas of the target size (true) and whole-step downsampling
     * (false).
     */
    private boolean fitToScreen;
    
    public BitmapDownscaler()
    {
        this.radius = 10;
        this.scaleFactor = 5;
        this.fitToScreen = false;
    }
    
    public BitmapDownscaler(final boolean fitToScreen)
    {
        this.radius = 10;
        this.scaleFactor = 5;
        this.fitToScreen = fitToScreen;
    }
    
    /**
     * Transformer entry point; an argument that is not a Bitmap throws ClassCastException here,
     * outside scale's catch block.
     */
    public final Object transform(final Object arg)
    {
        return this.scale((Bitmap)arg);
    }
    
    public final Bitmap scale(final Bitmap bitmap)
    {
        final HueContentActivity current = HueContentActivity.getInstance();
        Bitmap result = null;
        
        if (bitmap != null)
        {
            if (current != null)
            {
                if (!current.isFinishing())
                {
                    final View container = current.findViewById(R.id.hue_content);
                    int newWidth;
                    int newHeight;
                    // The measured content view is preferred; the display size is used only when
                    // the view is not found.
                    if (container != null)
                    {
                        newWidth = container.getWidth();
                        newHeight = container.getHeight();
                    }
                    else
                    {
                        final Point size = ViewUtils.getDisplaySize();
                        newWidth = size.x;
                        newHeight = size.y;
                    }
                    
                    // Integer division truncates, so 1081 / 5 gives 216.
                    newWidth /= this.scaleFactor;
                    newHeight /= this.scaleFactor;
                    
                    final int originalWidth;
                    final int originalHeight;
                    
                    try
                    {
                        if (this.fitToScreen)
                        {
                            if (newHeight > 0 && newWidth > 0)
                            {
                                final Bitmap bg = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                                final Canvas canvas = new Canvas(bg);
                                // White fills whatever the bitmap does not cover.
                                canvas.drawColor(Color.WHITE);
                                float maxSize;
                                // For a portrait or square target, the bitmap spans the full width
                                // and its height is width divided by the bitmap's aspect ratio,
                                // capped at the target height. The rectangle is anchored to the
                                // bottom, so white shows above it. Example: a 216x384 target and a
                                // 1000x500 bitmap give 216 / 2.0 = 108, drawn in (0, 276, 216,
                                // 384).
                                if (newHeight >= newWidth)
                                {
                                    maxSize = newHeight;
                                    float scaledSize = (float)newWidth / ((float)bitmap.getWidth() / bitmap.getHeight());
                                    if (scaledSize > maxSize)
                                    {
                                        scaledSize = newHeight;
                                    }
                                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, newHeight - (int)scaledSize, newWidth, newHeight), (Paint)null);
                                }
                                else
                                {
                                    // For a landscape target, the bitmap spans the full height and
                                    // its width is height times the bitmap's aspect ratio, capped
                                    // at the target width, anchored left. Example: a 384x216
                                    // target and a 500x1000 bitmap give 216 / 2.0 = 108, drawn in
                                    // (0, 0, 108, 216).
                                    maxSize = newWidth;
                                    float scaledSize = (float)newHeight / ((float)bitmap.getHeight() / bitmap.getWidth());
                                    if (scaledSize > maxSize)
                                    {
                                        scaledSize = newWidth;
                                    }
                                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, (int)scaledSize, newHeight), (Paint)null);
                                }
                                result = BitmapUtils.blurBitmap(bg, this.radius);
                            }
                        }
                        else
                        {
                            originalWidth = bitmap.getWidth();
                            originalHeight = bitmap.getHeight();
                            if (originalWidth > 0 && originalHeight > 0)
                            {
                                float downscale;
                                if (originalHeight > newHeight || originalWidth > newWidth)
                                {
                                    // The step is the smaller of the rounded height and width
                                    // ratios, at least 1. Example: 2000x1000 against 216x384 gives
                                    // ratios 9.26 → 9 and 2.60 → 3, so the step is 3 and the
                                    // output is 666x333.
                                    downscale = Math.max(1, Math.min(Math.round((float)originalHeight / newHeight), Math.round((float)originalWidth / newWidth)));
                                }
                                else
                                {
                                    // A bitmap already within the target in both dimensions is
                                    // copied at full size.
                                    downscale = 1.0f;
                                }
                                final Bitmap bg2 = Bitmap.createBitmap((int)(originalWidth / downscale), (int)(originalHeight / downscale), Bitmap.Config.ARGB_8888);
                                final Canvas tempCanvas = new Canvas(bg2);
                                // Scaling the canvas by 1/downscale lets a draw at the origin fill
                                // bg2. The filter flag smooths the downsampled pixels.
                                tempCanvas.scale(1.0f / downscale, 1.0f / downscale);
                                final Paint paint = new Paint();
                                paint.setFlags(Paint.FILTER_BITMAP_FLAG);
                                tempCanvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                                result = BitmapUtils.blurBitmap(bg2, this.radius);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        BitmapDownscaler.class.getSimpleName();
                        Log.getStackTraceString((Throwable)e);
                        // Any exception while composing or blurring is reported through
                        // ViewUtils.handleError and turns the result into null.
                        ViewUtils.handleError();
                        result = null;
                    }
                }
            }
        }
        
        return result;
    }
}
