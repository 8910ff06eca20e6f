/*
 * Receives the portal's answer after SceneSyncManager sends a local scene, writes the outcome onto
 * that scene and persists it through the manager.
 */
package com.philips.lighting.hue.common.portal;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Date;

import org.json.JSONObject;

final class SceneSendCallback implements SceneSyncCallback {

    final SceneSyncManager manager;

    final LightCollection scene;

    SceneSendCallback(SceneSyncManager manager, LightCollection scene) {
        this.manager = manager;
        this.scene = scene;
    }

    @Override
    public final void onTimestampChanged(long portalId, Date time) {
        ViewUtils.noOpD();
        scene.setPortalId(portalId);
        scene.setStartTime(time);
        if (scene.isHidden()) {
            scene.setEndTime(time);
        }
        scene.setPendingSync(false);
        scene.setPendingDelete(false);
        scene.setSynchronized(true);
        manager.persistScene(scene);
    }

    @Override
    public final void onJsonReceived(JSONObject json) {}

    @Override
    public final void onSceneUpdated(PortalStatus portalStatus) {
        ViewUtils.noOpD();
        // Invalid data only clears the pending flags. An unknown scene loses its portal id and
        // times. A retired API version restarts sharing.
        if (portalStatus == PortalStatus.SCENE_API_INVALID_DATA) {
            ViewUtils.noOpD();
            scene.setPendingSync(false);
            scene.setPendingDelete(false);
            manager.persistScene(scene);

        } else if (portalStatus == PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL) {
            ViewUtils.noOpD();
            scene.setPortalId(-1L);
            scene.setStartTime(null);
            scene.setEndTime(null);
            manager.persistScene(scene);
        } else if (PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED.equals(portalStatus)) {
            SceneSharingController.getInstance(manager.context).start();
        }
    }

}
