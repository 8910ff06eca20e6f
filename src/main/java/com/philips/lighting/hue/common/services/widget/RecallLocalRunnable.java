package com.philips.lighting.hue.common.services.widget;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

/**
 * Payload for the local scene recall; falls back to the portal when the local recall fails.
 */
final class RecallLocalRunnable
    implements Runnable {
    final WidgetSceneRecall widget;

    RecallLocalRunnable(WidgetSceneRecall node) {
        widget = node;
    }

    @Override
    public final void run() {
        RecallState state = widget.recallState;

        // The task first waits for the local connection, and only sends the recall once it
        // is ready.
        int waitResult = WidgetSceneRecall.waitForLocalConnection();
        // 0 means the local connection became ready
        state.success = waitResult == 0;

        if (state.success) {
            if (widget.scene.getType().equals(SceneType.ALL_OFF)) {
                String id = "widget";
                new AllOffScene(id).recall();
            } else {
                widget.scene.recall();
            }
        }

        // On failure with a connected portal, the scene is sent again as a portal command and
        // state.success is overwritten with that result.
        if ((state.success == false) && LightCacheManager.initialize(widget.context2).isPortalConnected()) {
            widget.recallLocal();
            ViewUtils.logDebug();
        }

    }
}
