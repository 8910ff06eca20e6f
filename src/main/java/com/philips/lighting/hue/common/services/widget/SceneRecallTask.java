package com.philips.lighting.hue.common.services.widget;

import android.content.Context;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.settings2.ConnectionInfo;
import com.philips.lighting.hue.common.support.CallableRunner;

/**
 * Loads a scene for a widget recall and checks whether the bridge connection allows recalling it.
 */
public class SceneRecallTask {
    static final String TAG = SceneRecallTask.class.getSimpleName();
    LightCollection scene;
    final Context context;
    ConnectionInfo bridgeState;
    /**
     * Set to {@code true} when the conditions for execution are fulfilled.
     */
    boolean ready = false;
    final long sceneId;

    /**
     * Create a new retrieval task.
     * 
     * @param aSceneId identifier of the scene to recall
     * @param ctx context used to lookup the data
     */
    public SceneRecallTask(long aSceneId, Context ctx) {
        sceneId = aSceneId;
        context = ctx;
    }

    /**
     * Obtain the scene loaded by this task, if any.
     * 
     * @return scene or {@code null} if the scene could not be loaded or {@link #execute()} was not
     *         performed
     */
    public final LightCollection getScene() {
        return scene;
    }

    /**
     * Load the scene and check the connection.
     * @return {@code true} if the scene is retrieved and can be recalled
     */
    public final boolean execute() {
        // The callable fills scene, bridgeState and ready on this task. The result below reads
        // those fields.
        new CallableRunner(context).runWithDeviceSession(new SceneRecallCallable(this));
        // ready must be set and a scene must have been loaded.
        boolean result = ready && (scene != null);

        return result;
    }

    /**
     * Obtain the connection information read by {@link #execute()}.
     *
     * @return connection information or {@code null}
     */
    public final ConnectionInfo getBridgeState() {
        return bridgeState;
    }

}
