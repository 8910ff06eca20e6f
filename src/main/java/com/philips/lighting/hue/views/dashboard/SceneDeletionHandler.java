/*
 * Handles the scene menu actions for one dashboard tile: delete with undo, rename and edit.
 * onDelete clears the tile at once, shows an undo bar and posts message 1 to DeletionHandler with
 * a 3.5 second delay. deleteScene runs when that message fires or when onClear flushes it early,
 * while DeletionDialogCallback removes the message and restores the tile. pageIndex and slotIndex
 * are shared with those helpers and must keep the values onDelete recorded until the message is
 * handled. onUpdate checks firmware, connection and recipe reachability before asking the host to
 * open the editor.
 */
package com.philips.lighting.hue.views.dashboard;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.cache.BridgeEventCache;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.listeners.IdListener;
import com.philips.lighting.hue.navigation.NavigationRules;
import com.philips.lighting.hue.views.navigation.UndoBar;

import java.util.Map;

public final class SceneDeletionHandler implements IdListener {

    private final DatabaseCache database;
    private final HueContentActivity activity;
    private final DashboardHost dashboard;
    /**
     * Id of the scene last given to onDelete, which deleteScene loads. A later onDelete overwrites
     * it before any pending commit runs.
     */
    private long sceneId = 0L;
    /**
     * Both stay -1 until onDelete records the position of the scene being deleted.
     */
    int pageIndex = -1;
    int slotIndex = -1;
    /**
     * DeletionHandler bound to this object; a queued message with code 1 means a deletion is
     * waiting to be committed.
     */
    final Handler handler;
    final DashboardView dashboardView;

    public SceneDeletionHandler(final DatabaseCache database, final DashboardView dash,
            final DashboardHost dashboard, final HueContentActivity activity) {
        handler = new DeletionHandler(this);
        this.database = database;
        this.dashboardView = dash;
        this.dashboard = dashboard;
        this.activity = activity;
    }

    @Override
    public void onDelete(long sceneId) {
        this.sceneId = sceneId;
        ConnectionState connectionState = LightCacheManager.getInstance().getConnectionType();
        // Deleting needs a local bridge connection. Over the portal or when disconnected, only a
        // notice is shown, nothing is scheduled, and the recorded positions keep their old values.
        if (ConnectionState.PORTAL_CONNECTION.equals(connectionState) || ConnectionState.DISCONNECTED.equals(connectionState)) {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        } else {
            AppAnalytics.getInstance().logEvent("Dashboard_SceneDeleted", (Map) null);
            Message msg = new Message();
            msg.what = 1;
            // The 3500 ms delay is the undo window; the undo callback removes this message to
            // cancel the deletion.
            handler.sendMessageDelayed(msg, 3500L);
            dashboardView.setNeedInvalidate(true);

            // The page and slot are read before clearSlot so that undo and deleteScene can address
            // the same tile afterwards.
            pageIndex = database.indexOf(this.sceneId);
            slotIndex = database.indexOfData(this.sceneId);

            dashboardView.clearSlot(pageIndex, slotIndex);
            dashboardView.onPageScrolled(pageIndex, slotIndex);

            UndoBar.show(getActivity(), getActivity().getResources().getString(R.string.TXT_PU_SceneDeleted_Caption), new DeletionDialogCallback(this));
        }
    }

    /**
     * Commits the deletion by locking the scene and marking it for deletion; it is not removed. A
     * scene that no longer loads is skipped. The view is invalidated unless the activity is resumed on the
     * scenes fragment. The cache is saved only outside edit mode, and only when trySave returns
     * true.
     */
    final void deleteScene() {
        HueServiceManager dataManager = HueServiceManager.getInstance();

        LightCollection scene = dataManager.loadById(sceneId, LightCollection.class);
        if (scene != null) {
            // The scene is locked and flagged instead of removed. It is then saved and the bridge
            // event cache is refreshed.
            scene.setLocked(true);
            scene.setMarkedForDeletion(true);
            HueServiceManager.getInstance().saveAll(scene);
            BridgeEventCache bc = BridgeEventCache.getInstance();
            bc.refresh();
            boolean pendingChanges = true;
            // pendingChanges ends up false only when the activity is resumed and showing the
            // scenes fragment. For example, a commit that fires while another screen is in front
            // passes true.
            if (activity.isNotResumed() || !NavigationRules.isScenesFragment(activity.getCurrentFragment())) {
                pendingChanges = true;
            } else {
                pendingChanges = false;
            }
            dashboardView.setNeedInvalidate(pendingChanges);
            dashboardView.onPageSelected(pageIndex, slotIndex);
            if (!dashboardView.isEditing() && database.trySave()) {
                database.save(false);
            }
        }
    }

    @Override
    public void onRename(long sceneId) {
        // Redraws the tile at the page and slot the cache reports for this id.
        dashboardView.refreshSlot(database.indexOf(sceneId), database.indexOfData(sceneId));
    }

    private Activity getActivity() {
        return dashboard.getActivity();
    }

    @Override
    public void onUpdate(long sceneId) {
        // Checks run in this order: outdated firmware on the active bridge, then no local
        // connection, then a scene that no longer loads, then a recipe with no reachable light.
        // The first that applies shows its notice and ends the call.
        if (LightCacheManager.getInstance().getActiveBridge() != null && !LightCacheManager.getInstance().getActiveBridge().hasCurrentFirmware()) {
            NotificationFacade.show(NotificationType.FB_NEW_SOFTWARE_REQUIRED);
        } else if (!LightCacheManager.getInstance().isLocalConnected()) {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        } else {
            LightCollection scene = HueServiceManager.getInstance().loadById(sceneId, LightCollection.class);
            if (scene == null) {
                NotificationFacade.show(NotificationType.FB_NOT_AVAILABLE);
                return;
            }

            if (SceneType.LIGHT_RECIPE.equals(scene.getType())) {
                LightCacheManager.getInstance();
                if (!LightCacheManager.hasReachableLight()) {
                    // Edit mode is switched off before the notice when a recipe cannot be edited.
                    dashboard.setEditable(false);
                    NotificationFacade.show(NotificationType.FB_NOT_AVAILABLE);
                    return;
                }
            }

            AppAnalytics.getInstance().logSingleParamEvent("Dashboard_EditSceneSelected", "how", "popover");

            // The host opens the editor fragment that matches the scene type.
            dashboard.setLastUpdate(sceneId);
        }
    }

    @Override
    public void onClear() {
        // Only a deletion still waiting is committed here. The message is removed first so
        // deleteScene runs once, and with nothing pending onClear does nothing.
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
            deleteScene();
        }
    }

}
