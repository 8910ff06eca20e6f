/*
 * Fills in a SceneRecallTask: loads the scene by id, reads the bridge connection info, and sets
 * task.ready only when every check passes. Each failed check shows a toast.
 * SceneRecallTask.execute runs it through CallableRunner and then reads ready and scene; call
 * always returns null.
 */
package com.philips.lighting.hue.common.services.widget;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.wigets.scene.ToastHelper;

import java.util.concurrent.Callable;

/**
 * Loads the scene and checks the bridge connection for a widget recall.
 */
final class SceneRecallCallable
    implements Callable {
    final SceneRecallTask task;

    SceneRecallCallable(SceneRecallTask sceneRecallTask) {
        task = sceneRecallTask;
    }

    @Override
    public final Object call() {
        boolean result = true;
        ViewUtils.logDebug();
        task.scene = DatabaseManager.getInstance().getScene(task.sceneId);

        // A null scene, or one whose isActive() is true, stops all further checks and shows the
        // deleted-scene toast.
        if ((task.scene == null) || task.scene.isActive()) {
            ToastHelper.getInstance().showToastRes(
                    R.string.TXT_TOAST_WidgetSceneDeleted,
                    task.context);

            result = false;
        } else {
            task.bridgeState = BridgeConnectionHelper.getConnectionInfo2(task.context);

            // A disconnected state ends the checks here, so the bridge name and the network are
            // not examined.
            if (ConnectionState.DISCONNECTED.equals(task.bridgeState.type)) {
                ToastHelper.getInstance().showToastRes(
                        R.string.TXT_TOAST_WidgetSceneRecallFailedNoConnectionToBridge,
                        task.context);

                result = false;
            } else {
                boolean isSceneBridgeAsSetInSettings = false;

                // With an empty bridge name the flag stays false, so the different-bridge check
                // below fails.
                if (task.bridgeState.name.isEmpty() == false) {
                    Long sceneBridgeId = DatabaseManager.getInstance().getBridgeDao().findIdByMacAddress(task.bridgeState.name);
                    isSceneBridgeAsSetInSettings = sceneBridgeId == task.scene.getBridgeId();
                }

                // Portal connections also need a network; local connections skip this check.
                if (ConnectionState.PORTAL_CONNECTION.equals(task.bridgeState.type)) {

                    if (ViewUtils.isNetworkAvailable(task.context) == false) {
                        result = false;

                        ToastHelper.getInstance().showToastRes(
                                R.string.TXT_TOAST_WidgetSceneRecallFailedNoConnectionToBridge,
                                task.context);
                    }
                }

                // Runs even after a network failure, so both toasts can appear for one call.
                if (isSceneBridgeAsSetInSettings == false) {
                    result = false;

                    ToastHelper.getInstance().showToastRes(
                            R.string.TXT_TOAST_WidgetSceneFromDifferentBridge,
                            task.context);
                }
            }
        }

        // Written last, after every check, so it reflects any failure above.
        task.ready = result;

        return null;
    }
}
