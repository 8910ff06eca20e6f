/*
 * Links scenes fetched from the portal to local scenes that share the same default scene id,
 * copying the portal id and start time onto the local scene and saving it. syncDefaultScenes first
 * needs a local connection and a non-null portal scene list. Each of those failures, and a pause
 * at the end, is reported through the PortalCallback from setCallback, so that must be set before
 * syncing. Otherwise the run ends by sending INITIAL_SYNC to the listener.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Date;
import java.util.List;

public class DefaultSceneSync {
    private final String                   TAG      = DefaultSceneSync.class.getSimpleName();
    private PortalCallback        callback = null;

    public final void syncDefaultScenes(String accessToken, SyncEventListener listener, SceneSharingController sceneSharingController, Context context) {
        ViewUtils.noOpD();

        if (!LightCacheManager.getInstance().isLocalConnected()) {
            ViewUtils.noOpD();
            callback.onResult(false);
            return;

        }
        ViewUtils.noOpD();

        ScenePortal sceneSource = new ScenePortal(context);

        List<LightCollection> sceneList = sceneSource.getAllScenes(accessToken);
        if (sceneList == null) {
            ViewUtils.noOpD();
            callback.onResult(false);
            return;
        }

        for (LightCollection scene : sceneList) {
            ViewUtils.noOpD();
            final int  defaultSceneId = scene.getDefaultSceneId();
            final Long portalId       = scene.getIdentifier();

            // Portal scenes with no default scene id or no usable portal id cannot be matched, so
            // they are skipped.
            if (defaultSceneId == -1 || portalId == null || portalId.equals(-1L)) {
                continue;
            }

            for (HueItem hueItem : HueServiceManager.getInstance().getItems()) {
                if (hueItem instanceof LightCollection) {
                    LightCollection localScene = (LightCollection) hueItem;
                    // The break below means only the first local scene with the same default id is
                    // updated. While sharing is paused nothing matches, so the loop runs on
                    // without changes.
                    if (defaultSceneId == localScene.getDefaultSceneId() && !sceneSharingController.isPaused()) {
                        localScene.setSynchronized(true);
                        final Date sceneStartTime = scene.getStartTime();

                        ViewUtils.noOpD();
                        localScene.setPortalId(portalId);
                        // Leaves the local scene marked as synchronized, with no send or delete
                        // pending.
                        localScene.setPendingSync(false);
                        localScene.setPendingDelete(false);
                        localScene.setStartTime(sceneStartTime);

                        HueServiceManager.getInstance().saveAll(localScene);
                        break;
                    }

                }
            }
        }

        if(!sceneSharingController.isPaused()) {
            ViewUtils.noOpD();
            listener.onSyncEvent(SyncEvent.INITIAL_SYNC);
        } else {
            callback.onResult(false);
        }
    }

    public final void setCallback(PortalCallback callback) {
        this.callback = callback;
    }

}
