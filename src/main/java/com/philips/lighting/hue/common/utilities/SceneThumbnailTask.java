/*
 * Background task that builds and stores the cropped image and thumbnail of each scene image
 * passed in, using the owning SceneThumbnails, which also supplies the context.
 */
package com.philips.lighting.hue.common.utilities;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.tasks.BackgroundTask;

final class SceneThumbnailTask extends BackgroundTask {

    final SceneThumbnails owner;
    private final Transformer callback;

    SceneThumbnailTask(SceneThumbnails owner, Transformer callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(Object[] image) {
        SceneImage scene;
        for(SceneImage sceneImg : (SceneImage[])image) {
            scene = sceneImg;
            owner.buildThumbnail(owner.context, scene.getImageUrl());
            // The callback fires with null after every image, not once after the whole batch.
            callback.transform(null);
        }
        return null;
    }
}
