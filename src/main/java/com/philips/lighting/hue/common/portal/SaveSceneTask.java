/*
 * Deletes one scene through HueServiceManager. SceneSyncManager posts it to its main-thread
 * handler, so the delete runs later on that thread, not inside the sync loop.
 */
package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class SaveSceneTask implements Runnable {

    final SceneSyncManager manager;

    final LightCollection scene;

    SaveSceneTask(SceneSyncManager manager, LightCollection scene) {
        this.manager = manager;
        this.scene = scene;
    }

    @Override
    public final void run() {
        ViewUtils.noOpD();
        HueServiceManager.getInstance().delete(scene);
    }

}
