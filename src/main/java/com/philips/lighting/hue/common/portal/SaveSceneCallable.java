/*
 * Saves one scene to the database scope when persistScene runs it. Before saving, any non-negative
 * default scene id is reset to -1, so a persisted scene can no longer be matched by default id.
 * Thumbnail ids are refreshed through SceneThumbnails.
 */
package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.services.ServiceScope;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

import java.util.concurrent.Callable;

final class SaveSceneCallable implements Callable<Object> {

    final SceneSyncManager manager;

    final LightCollection scene;

    SaveSceneCallable(SceneSyncManager manager, LightCollection scene) {
        this.manager = manager;
        this.scene = scene;
    }

    @Override
    public final Object call() {
        if (scene.getDefaultSceneId() >= 0) {
            scene.setDefaultSceneId(-1);
        }
        SceneThumbnails.updateIds(scene);
        return HueServiceManager.getInstance().save(scene, ServiceScope.Database);
    }

}
