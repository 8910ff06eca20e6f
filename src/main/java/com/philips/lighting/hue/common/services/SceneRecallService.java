package com.philips.lighting.hue.common.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.ExecutionQueue;
import com.philips.lighting.hue.common.services.widget.SceneRecallTask;
import com.philips.lighting.hue.common.services.widget.WidgetSceneRecall;

/**
 * Recalls the scene of a widget tap (action ACTION_RECALL_SCENE, extra SCENE_ID): checks the
 * scene, its bridge and the network, then queues the recall. WidgetSceneRecall ends the analytics
 * session that is started here.
 */
public class SceneRecallService
        extends IntentService {
    public SceneRecallService() {
        super(SceneRecallService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        long sceneId = intent.getLongExtra("SCENE_ID", -1L);

        AppAnalytics.getInstance().startSession(context);

        SceneRecallTask task = new SceneRecallTask(sceneId, context);
        if (task.execute()) {
            ExecutionQueue queue = ExecutionQueue.getInstance(context);
            queue.enqueue(new WidgetSceneRecall(task.getScene(), task.getBridgeState(), context, queue));
        }
    }
}
