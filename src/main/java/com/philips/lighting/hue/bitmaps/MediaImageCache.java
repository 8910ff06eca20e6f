package com.philips.lighting.hue.bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.imaging.BitmapUtils;

/**
 * Makes the grid thumbnail of a media image: the centre of the image, cut to the thumbnail's
 * aspect ratio and scaled to the thumbnail size. Always returns a new bitmap, so the caller may
 * recycle the source; an unusable source gives null.
 */
public final class MediaImageCache implements BitmapTransform
{
    private final Point size;

    public MediaImageCache(final Context context)
    {
        size = BitmapHelper.getThumbnailSize(context);
    }

    @Override
    public final Bitmap transform(final Bitmap original)
    {
        if (!BitmapUtils.isUsable(original) || size.x <= 0 || size.y <= 0)
        {
            return null;
        }
        final int width = original.getWidth();
        final int height = original.getHeight();
        // The largest centred part with the thumbnail's aspect ratio.
        int cropWidth = width;
        int cropHeight = (int) ((long) width * size.y / size.x);
        if (cropHeight > height)
        {
            cropHeight = height;
            cropWidth = (int) ((long) height * size.x / size.y);
        }
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        final Bitmap centre = Bitmap.createBitmap(original, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        final Bitmap thumbnail = Bitmap.createScaledBitmap(centre, size.x, size.y, true);
        if (centre != thumbnail && centre != original)
        {
            centre.recycle();
        }
        return thumbnail == original ? original.copy(original.getConfig(), false) : thumbnail;
    }
}
