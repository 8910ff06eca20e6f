package com.philips.lighting.hue.imaging;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes bitmaps from resources, files, content URIs and the app's own files, subsampled to the
 * size they are shown at.
 */
public final class BitmapLoader
{
    private BitmapLoader()
    {
    }

    /**
     * The size a full-screen picture of the activity is kept at: the display size.
     */
    public static Point getActivityBitmapSize(final Activity activity)
    {
        final Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static Bitmap loadResourceBitmap(final Context context, final int resId)
    {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * The resource picture at the given width, its height following the aspect ratio.
     */
    public static Bitmap loadResourceBitmap(final Context context, final int resId, final int width)
    {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0 || width <= 0)
        {
            return loadResourceBitmap(context, resId);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, 1);
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null)
        {
            return null;
        }
        final int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        final Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, width, height);
        if (scaled != bitmap)
        {
            bitmap.recycle();
        }
        return scaled;
    }

    public static Bitmap loadFileBitmap(final File file)
    {
        if (file == null || !file.exists())
        {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * A picture that the app saved in its own files under the given name (or an absolute path).
     */
    public static Bitmap loadActivityBitmap(final Activity activity, final String name)
    {
        final File file = name.startsWith(File.separator) ? new File(name) : activity.getFileStreamPath(name);
        return loadFileBitmap(file);
    }

    /**
     * The width and height of a picture without decoding it; 0,0 when it can't be read.
     */
    public static Point getImageDimensions(final String path, final Context context)
    {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, path, bounds);
        return new Point(Math.max(0, bounds.outWidth), Math.max(0, bounds.outHeight));
    }

    /**
     * Decodes a picture (file path, file: or content: URI, or a name in the app's files) subsampled to at least width x height.
     * exact: the result is then scaled to exactly width x height.
     */
    public static Bitmap loadScaledBitmap(final Context context, final String path, final int width, final int height,
                                          final boolean exact)
    {
        final Point size = getImageDimensions(path, context);
        if (size.x == 0 || size.y == 0)
        {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(size.x, size.y, width, height);
        final Bitmap bitmap = decode(context, path, options);
        if (bitmap == null || !exact || width <= 0 || height <= 0)
        {
            return bitmap;
        }
        final Bitmap scaled = BitmapUtils.scaleBitmap(bitmap, width, height);
        if (scaled != bitmap)
        {
            bitmap.recycle();
        }
        return scaled;
    }

    private static int sampleSize(final int width, final int height, final int targetWidth, final int targetHeight)
    {
        int sample = 1;
        while (targetWidth > 0 && targetHeight > 0 && width / (sample * 2) >= targetWidth
               && height / (sample * 2) >= targetHeight)
        {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decode(final Context context, final String path, final BitmapFactory.Options options)
    {
        if (path == null || path.isEmpty())
        {
            return null;
        }
        if (path.startsWith("content:") || path.startsWith("file:") || path.startsWith("android.resource:"))
        {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path)))
            {
                return BitmapFactory.decodeStream(in, null, options);
            }
            catch (IOException | RuntimeException e)
            {
                return null;
            }
        }
        // A bare name is a picture the app saved in its own files (a crop, a scene's photo).
        return BitmapFactory.decodeFile(path.startsWith(File.separator) ? path : context.getFileStreamPath(path).getPath(), options);
    }
}
