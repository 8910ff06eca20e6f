package com.philips.lighting.hue.common.support;

import android.content.Context;
import android.util.Log;

import com.philips.lighting.hue.common.scenes.images.SceneImageNames;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;

public final class ImageCleaner implements Transformer {

    private Context context;

    /**
     * Public constructor.
     * @param context
     */
    public ImageCleaner(Context context) {
        this.context = context;
    }

    @Override
    public Object transform(Object object) {
        // The input must be a SceneImage or null.
        return removeStaleImages((SceneImage)object);
    }

    /**
     * Deletes the files of the given {@link SceneImage} if the {@link SceneImage} is stale.
     * @param target The {@link SceneImage} to resolve to stale or not.
     * @return null
     */
    public Void removeStaleImages(SceneImage target) {

        try {
            // Stale means the file is not a built-in image name and is not referenced. A null
            // target deletes nothing.
            boolean stale = target != null
                    && !SceneImageNames.IMAGE_FILE_NAMES.contains(target.getFileName())
                    && !target.isReferenced();
            if (stale) {
                // The thumbnail is deleted first; if that throws, the main file is left in place.
                BitmapHelper.deleteFile(context, target.getThumbnailName());
                BitmapHelper.deleteFile(context, target.getFileName());
            }
        } catch (Exception e) {
            // just catch this exception. It should not disturb the initialization process.
            String stackTrace = Log.getStackTraceString(e);

            ViewUtils.noOpAssertTrue();
        }

        return null;
    }
}
