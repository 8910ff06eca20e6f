/*
 * Looks up the scene image for the scene id on every change, and only when the sync failed asks
 * ImageCleaner to remove stale images for it. A successful sync triggers no cleanup.
 */
package com.philips.lighting.hue.common.database.sync;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.support.ImageCleaner;

public final class BridgeEventChangeListener implements ChangeListener {
    private Context context;

    public BridgeEventChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onChanged(long sceneId, boolean hasSyncCompletedSuccessfully) {
        SceneImage sceneImage = DatabaseManager.getInstance().getNormalSceneDao().findBySceneId(sceneId);

        if (!hasSyncCompletedSuccessfully) {
            new ImageCleaner(context).removeStaleImages(sceneImage);
        }
    }

}
