/*
 * Drives scene sharing between the local store and the portal. sendModifiedScenes pushes or
 * removes local scenes. syncScenesFromPortal compares the portal list with local scenes, fetches
 * new or changed ones through PortalSceneCallback, then deletes local scenes the portal no longer
 * lists. Results go to the PortalCallback and a SyncEventListener, so setSceneSourceSet and
 * setCallback must be called before syncing. Loops check the SceneSharingController pause flag and
 * the local connection and stop early on either.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.support.CallableRunner;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SceneSyncManager {

    static final String TAG                 = SceneSyncManager.class.getSimpleName();

    /**
     * Portal client for listing, fetching, sending and deleting scenes; the callbacks read it
     * directly.
     */
    ScenePortal         sceneSource         = null;
    Context             context             = null;

    PortalCallback      callback            = null;
    
    /**
     * Posts SaveSceneTask deletions onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs SaveSceneCallable inside a device session for persistScene.
     */
    private final CallableRunner sceneStore;
    
    public SceneSyncManager(Context context) {
        this.context = context; 
        sceneStore = new CallableRunner(this.context);
    }

    public final void setSceneSourceSet(ScenePortal sceneSourceSet) {
        this.sceneSource = sceneSourceSet;
    }
    
    /**
     * Walks all local items, skipping all-off scenes and handling only scenes that are locked or
     * whose identifier is -1.
     */
    public final void sendModifiedScenes(String accessToken, SyncEventListener listener) {
        ViewUtils.noOpD();

        myLoop: 
            for (HueItem hueItem : HueServiceManager.getInstance().getItems()) {
                if (SceneSharingController.getInstance(context).isPaused()) {
                    break myLoop;
                }
                if (!LightCacheManager.getInstance().isLocalConnected()) {
                    ViewUtils.noOpD();
                    callback.onResult(false);
                    break myLoop;
                }
                ViewUtils.noOpD();
                if (!(hueItem instanceof LightCollection)) {
                    continue;
                }
                LightCollection scene = (LightCollection) hueItem;
                if (scene instanceof AllOffScene || scene.getType() == SceneType.ALL_OFF) {
                    continue;
                }

                // An active scene is removed. Without a portal id (-1) it is deleted locally; with
                // one it is first deleted on the portal, and deleted locally only on NONE or
                // unknown. An inactive scene is sent, and SceneSendCallback records the answer.
                // Example: locked, active, identifier 12, portal answers NONE, so a local delete
                // is posted.
                if (scene.isLocked() || scene.getIdentifier().equals(-1L)) {
                    ViewUtils.noOpD();
                    if (scene.isActive()) {
                        ViewUtils.noOpD();
                        if (scene.getIdentifier().equals(-1L)) {
                            ViewUtils.noOpD();
                            saveSceneOnMainThread(scene);
                        } else {
                            ViewUtils.noOpD();
                            PortalStatus status = sceneSource.deleteDeviceFromScene(scene.getIdentifier(), accessToken);
                            if (status == PortalStatus.NONE || status == PortalStatus.SCENE_API_UNKNOWN_ON_PORTAL) {
                                saveSceneOnMainThread(scene);
                            } else if (PortalStatus.SCENE_API_VERSION_NO_LONGER_SUPPORTED.equals(status)) {
                                SceneSharingController.getInstance(context).start();
                            }
                        }
                    } 
                    else {
                        ViewUtils.noOpD();

                        if (!SceneSharingController.getInstance(context).isPaused()) {
                            sceneSource.sendScene(scene, accessToken, new SceneSendCallback(this, scene));
                        } else {
                            break myLoop;
                        }
                    }
                }
            }

        ViewUtils.noOpD();
        // Reached after every loop exit, so a dropped connection reports both onResult(false) and
        // this event.
        listener.onSyncEvent(SyncEvent.SEND_MODIFIED_SCENES);
    }

    private void saveSceneOnMainThread(LightCollection scene) {
        handler.post(new SaveSceneTask(this, scene));
    }

    /**
     * Builds a map from portal id to the local scene needing a refresh, or to null when no local
     * scene matches. Example: the portal lists 5 and 7; local scene 5 is unlocked with a different
     * start time and nothing has 7, giving {5: local, 7: null}, and both are fetched.
     */
    public final void syncScenesFromPortal(String accessToken) {
        ViewUtils.noOpD();

        if (!LightCacheManager.getInstance().isLocalConnected()) {
            ViewUtils.noOpD();
            callback.onResult(false);
            return;

        }
        ViewUtils.noOpD();

        List<LightCollection> sceneList = sceneSource.getAllScenes(accessToken);
        if (sceneList == null) {
            ViewUtils.noOpD();
            callback.onResult(false);
            return;
        }

        HashMap<Long, LightCollection> changedScenes = new HashMap<Long, LightCollection>();
        List<Long> allPortalScenesIds = new ArrayList<Long>();

        for (LightCollection scene : sceneList) {
            if (SceneSharingController.getInstance(context).isPaused()) {
                break;
            }

            // Recorded before matching, so every listed portal scene protects its local copy from
            // the stale-scene deletion.
            allPortalScenesIds.add(scene.getIdentifier());

            boolean isSceneUpdated = false;

            List<HueItem> hueItems = HueServiceManager.getInstance().getItems();
            // With no local items every portal scene is queued as new.
            if (hueItems != null && hueItems.size() > 0) {
                for (HueItem hueItem : hueItems) {
                    if (!(hueItem instanceof LightCollection)) {
                        continue;
                    }

                    LightCollection localScene = (LightCollection) hueItem;

                    // A match by portal id queues the local scene only if it is unlocked and its
                    // start time differs or is null. A locked or unchanged scene still counts as
                    // matched.
                    if (localScene.getIdentifier().equals(scene.getIdentifier())) {
                        isSceneUpdated = true;
                        if (!localScene.isLocked() && (localScene.getStartTime() == null || !localScene.getStartTime().equals(scene.getStartTime()))) {
                            changedScenes.put(scene.getIdentifier(), localScene);
                        }
                        break;
                        
                    } else if (localScene.getDefaultSceneId() != -1 && localScene.getDefaultSceneId() == scene.getDefaultSceneId()) {
                        localScene.setPortalId(scene.getIdentifier());
                        persistScene(localScene);
                        isSceneUpdated = true;
                        break;
                    }
                }
            }

            if (!isSceneUpdated) {
                changedScenes.put(scene.getIdentifier(), null);
            }
        }

        // Fetching and stale cleanup run only while not paused; a pause reports true without
        // cleanup.
        if (changedScenes.size() > 0 && !SceneSharingController.getInstance(context).isPaused()) {
            fetchUpdatedScenes(changedScenes, accessToken);
        }

        if (!SceneSharingController.getInstance(context).isPaused()) {
            collectStaleScenes(allPortalScenesIds);
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Each key is checked separately, so a lost connection reports onResult(false) once per
     * affected key, and later keys are still tried.
     */
    private void fetchUpdatedScenes(HashMap<Long, LightCollection> changedScenes, String accessToken) {
        Set<Long> keys = changedScenes.keySet();

        for (Long key : keys) {
            LightCollection scene = changedScenes.get(key);
            
            if (LightCacheManager.getInstance().isLocalConnected()) {
                sceneSource.fetchScene(key, accessToken, new PortalSceneCallback(this, scene, accessToken));
            } else {
                ViewUtils.noOpD();
                callback.onResult(false);
            }
        }
    }

    /**
     * Local scenes with a portal id other than -1 that are missing from the portal list get
     * deleted, while all-off and never-shared scenes are kept. Reports true directly when nothing
     * is stale, and false when disconnected.
     */
    private void collectStaleScenes(List<Long> allPortalScenesIds) {
        ViewUtils.noOpD();

        List<LightCollection> deletableLocalScenes = new ArrayList<LightCollection>();

        if (LightCacheManager.getInstance().isLocalConnected()) {
            for (HueItem hueItem : HueServiceManager.getInstance().getItems()) {
                if (!(hueItem instanceof LightCollection)) {
                    continue;
                }
                LightCollection scene = (LightCollection) hueItem;

                if (scene instanceof AllOffScene || scene.getType() == SceneType.ALL_OFF) {
                    continue;
                }

                if (!scene.getIdentifier().equals(-1L) && !allPortalScenesIds.contains(scene.getIdentifier())) {
                    deletableLocalScenes.add(scene);
                }
            }

            if (deletableLocalScenes.size() > 0) {
                deleteScenesFromDevice(deletableLocalScenes);
            } else {
                ViewUtils.noOpD();
                callback.onResult(true);
            }
        } else {
            ViewUtils.noOpD();
            callback.onResult(false);
            return;

        }
    }

    /**
     * Deletion stops at a pause. The method ends by reporting true unless the local connection drops.
     */
    private void deleteScenesFromDevice(List<LightCollection> deletableLocalScenes) {
        for (LightCollection scene : deletableLocalScenes) {
            if (SceneSharingController.getInstance(context).isPaused()) {
                break;
            }
            ViewUtils.noOpD();
            if (LightCacheManager.getInstance().isLocalConnected()) {
                HueServiceManager.getInstance().delete(scene);
                // Tell the home screen which slot the deleted scene occupied
                if (scene.getSchedulePair() != null && scene.getSchedulePair().state != null) {
                    Intent intent = new Intent("SCENE_CHANGES_BROADCAST");
                    intent.putExtra("SCENE_PAGE_NUMBER", scene.getSchedulePair().state.pageNumber != null ? scene.getSchedulePair().state.pageNumber.intValue() : -1);
                    intent.putExtra("SCENE_POSITION", scene.getSchedulePair().index != null ? scene.getSchedulePair().index.intValue() : -1);
                    intent.putExtra("SCENE_DELETED", true);
                    // SCENE_ID sends the deleted scene's sequence number along with its former
                    // slot.
                    intent.putExtra("SCENE_ID", scene.getSequenceNumber());
                    context.sendBroadcast(intent);
                }
            } else {
                ViewUtils.noOpD();
                callback.onResult(false);
                return;
            }
        }
        ViewUtils.noOpD();
        callback.onResult(true);
    }

    /**
     * Both callbacks and default-id linking save through here, so every such save clears the
     * default scene id.
     */
    final void persistScene(LightCollection scene) {
        sceneStore.runWithDeviceSession(new SaveSceneCallable(this, scene));
    }

    public final void setCallback(PortalCallback callback) {
        this.callback = callback;
    }

}
