/*
 * Holds the parts of one dashboard tile and composites them into a new bitmap on each render call.
 * TileRenderer.drawTile fills the package fields (thumbnail, frame bounds, label, positions, text
 * paint, overlay), and render draws with them, so drawTile runs first, as TileFactory does. The
 * caller owns the returned bitmap, while recycle frees only the thumbnail and only for normal
 * scenes.
 */
package com.philips.lighting.hue.views.dashboard.tiles;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * The class to manage to entire bitmap for the tile. Combines all elements into one render call via render() (Frame, edit button, image, etc.)
 */
public final class TileBitmap {
    RectF bounds = null;
    Bitmap overlay = null;
    Bitmap thumbnail = null;
    public Bitmap allOffIcon = null;
    String label = "";
    private Matrix offsetMatrix = null;
    private Context context = null;
    private int width = 0;
    private int height = 0;
    int cornerRadius = 0;
    int imageX = 0;
    int imageY = 0;
    int overlayY = 0;
    int overlayX = 0;
    int labelY = 0;
    int labelX = 0;
    Paint textPaint = null;
    boolean normal = false;
    /**
     * The same config is used for the rendered tile and for the thumbnail that TileRenderer
     * creates.
     */
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public Resources resources = null;
    private Paint backgroundPaint;

    public TileBitmap(Context context) {
        this.context = context;
        resources = context.getResources();
        // The tile is 100 dp square, converted to pixels, which matches the tile size TileRenderer
        // lays out against.
        width = toPixels(100);
        height = toPixels(100);
        cornerRadius = this.context.getResources().getDimensionPixelSize(R.dimen.image_roundness);
        int shadowRadius = toPixels(5);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);
        // The white rounded frame gets a translucent black shadow that is 5 dp wide.
        backgroundPaint.setShadowLayer(shadowRadius, 0, 0, 0x60000000);
    }

    public final void recycle() {
        // drawTile sets normal from the scene type, so the thumbnail is recycled only for normal
        // scenes and left alone otherwise.
        if (normal) {
            BitmapUtils.recycleBitmap(thumbnail);
        }
    }

    public final Bitmap render(boolean renderAllOff) {
        Bitmap image =
                Bitmap.createBitmap(width, height, config);
        Canvas imager = new Canvas(image);
        if (bounds != null) {
            imager.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
        }
        // The matrix is built once, on the first render, from imageX and imageY, so changing those
        // fields afterwards does not move the image.
        if (offsetMatrix == null) {
            offsetMatrix = new Matrix();
            offsetMatrix.postTranslate(imageX, imageY);
        }
        // The all-off icon replaces the thumbnail only when the caller asks for it and drawTile
        // set one; a recycled bitmap is skipped instead of drawn.
        Bitmap centerImage = renderAllOff && (allOffIcon != null) ? allOffIcon : thumbnail;
        if (centerImage != null && !centerImage.isRecycled()) imager.drawBitmap(centerImage, offsetMatrix, null);
        imager.drawText(label, 0, label.length(), labelX, labelY, textPaint);
        // The overlay is drawn last, so the edit icon sits above the image and the label.
        if (overlay != null) imager.drawBitmap(overlay, overlayX, overlayY, null);
        return image;
    }

    private int toPixels(int dipValue) {
        return ViewUtils.dipToPx(context, dipValue);
    }
}
