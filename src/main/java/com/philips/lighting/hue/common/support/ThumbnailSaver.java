/*
 * Saves a bitmap under a random UUID-based name and returns that name. A scaled, center-cropped
 * thumbnail is saved beside it under the same name with a .thumb suffix.
 */
package com.philips.lighting.hue.common.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

import com.philips.lighting.hue.common.settings.AppSettingsProvider;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.UUID;

/**
 * Utility class to save bitmaps.
 */
public final class ThumbnailSaver {

    /* Fields. */

    private final Activity activity;

    /**
     * Prepended to generated names. The empty default leaves them unchanged.
     */
    private final String filePrefix;

    /* Constructor & Instance Management. */

    public ThumbnailSaver(Activity activity) {
        this(activity, "");
    }

    public ThumbnailSaver(Activity activity, String filePrefix) {
        this.activity = activity;
        this.filePrefix = filePrefix;
    }

    /* Utility. */

    public final String saveThumbnail(Bitmap bitmap, boolean recycleIncomingBitmap) {

        final Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap,
                ViewUtils.dipToPx(activity, AppSettingsProvider.getThumbnailWidth()),
                ViewUtils.dipToPx(activity, AppSettingsProvider.getThumbnailHeight()));

        final String filename = UUID.randomUUID().toString();
        // The prefixed name is cut back to the UUID's length of 36 characters. With prefix "img_",
        // the result keeps "img_" and the first 32 UUID characters, then ".jpg" is appended.
        final String asseturl = filePrefix.concat(filename).substring(0, filename.length())
                .concat(".jpg");
        // The full-size input bitmap is written here, not the thumbnail.
        BitmapHelper.saveBitmapToPng(this.activity, bitmap, asseturl);

        // Any existing thumbnail file of that name is deleted before the new one is written.
        BitmapHelper.deleteFile(this.activity, asseturl.concat(".thumb"));
        BitmapHelper.saveBitmapToPng(this.activity, thumbnail, asseturl.concat(".thumb"));

        // Recycle original bitmap.
        if (recycleIncomingBitmap) {
            BitmapUtils.recycleBitmap(bitmap);
        }
        // The thumbnail is recycled once its file is written. The caller's bitmap is recycled only
        // when requested.
        BitmapUtils.recycleBitmap(thumbnail);

        return (asseturl);
    }
}
