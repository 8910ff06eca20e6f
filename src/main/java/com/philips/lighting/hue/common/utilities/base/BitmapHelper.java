package com.philips.lighting.hue.common.utilities.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes, combines and stores bitmaps. Images live in the application's private files.
 */
public final class BitmapHelper extends BaseUtility {

    /**
     * Opacity of a faded bitmap, out of 255.
     */
    private static final int FADE_ALPHA = 128;

    private BitmapHelper() {
    }

    /**
     * The size of a scene thumbnail in pixels.
     */
    public static Point getThumbnailSize(Context context) {
        return new Point(ViewUtils.dipToPx(context, AppSettingsProvider.getThumbnailWidth()),
                ViewUtils.dipToPx(context, AppSettingsProvider.getThumbnailHeight()));
    }

    /**
     * Writes the bitmap as PNG into the private file of that name; false when writing fails.
     */
    public static boolean saveBitmapToPng(Context context, Bitmap bitmap, String fileName) {
        try {
            FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }

    /**
     * Deletes the image of that name and its thumbnail.
     */
    public static void deleteImageWithThumb(Context context, String fileName) {
        context.deleteFile(fileName);
        context.deleteFile(fileName.concat(".thumb"));
    }

    /**
     * Decodes the private file, sampled down so that its longer side is about maxSize; null when
     * the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(Context context, String fileName, Integer maxSize) {
        return decodeFromProvider(new ImageFileSource(context, fileName), maxSize);
    }

    public static Bitmap decodeFromProvider(ImageFileSource source, int maxSize) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = source.open();
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, maxSize, maxSize);
            in = source.open();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Decodes the file, sampled down to no less than the given size.
     */
    public static Bitmap decodeSampledFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeSampledResource(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap.
     */
    public static Bitmap createBitmapFromView(View view, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A half transparent copy of the bitmap.
     */
    public static Bitmap fadeBitmap(Bitmap bitmap) {
        Bitmap faded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAlpha(FADE_ALPHA);
        new Canvas(faded).drawBitmap(bitmap, 0, 0, paint);
        return faded;
    }

    /**
     * A new bitmap of the base's size with the overlay drawn centred on the base.
     */
    public static Bitmap overlayBitmap(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(overlay, (base.getWidth() - overlay.getWidth()) / 2f,
                (base.getHeight() - overlay.getHeight()) / 2f, null);
        return result;
    }
}
