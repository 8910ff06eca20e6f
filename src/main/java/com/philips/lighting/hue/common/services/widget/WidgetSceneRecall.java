package com.philips.lighting.hue.common.services.widget;

import android.content.Context;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.ExecutionQueue;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.services.PortalRunnable;
import com.philips.lighting.hue.common.services.location.HueItemExecution;
import com.philips.lighting.hue.common.services.location.LightStateCallback;
import com.philips.lighting.hue.common.settings2.ConnectionInfo;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.SdkCommandDispatcher;
import com.philips.lighting.hue.wigets.scene.ToastHelper;

import java.util.List;

/**
 * Schedules widget-initiated scene recall.
 * <p>
 * It needs to process 2 main cases: either local connection is ready for the request, or only
 * portal connection is available. Both require slightly different handling. This class therefore
 * pokes the local cache manager for the connection status and schedules either {@link RecallLocalRunnable} or {@link RecallPortalRunnable}.
 */
public class WidgetSceneRecall
    extends PortalRunnable {
    static final String TAG = WidgetSceneRecall.class.getSimpleName();
    /** Represents the results of a single recall event. */
    RecallState recallState = new RecallState(this);
    /** Payload for the local recall. */
    private final Runnable localRecallTask = new RecallLocalRunnable(this);
    /** Payload for the portal recall. */
    private final Runnable portalRecallTask = new RecallPortalRunnable(this);
    /** Context used for the connection, the toasts and the string resources. */
    Context context2;
    /** Scene to recall. */
    final LightCollection scene;
    /** Settings record of the bridge that is thought to be connected. */
    private final ConnectionInfo bridgeState;

    /**
     * Create a new recall handler.
     * 
     * @param aScene scene to recall
     * @param aBridgeState settings record of a bridge that should be connected
     * @param ctx context
     * @param queue to place the recall task
     */
    public WidgetSceneRecall(LightCollection aScene, ConnectionInfo aBridgeState, Context ctx, ExecutionQueue queue) {
        super(queue, ctx);

        context2 = ctx;
        scene = aScene;
        bridgeState = aBridgeState;
    }

    /**
     * Perform the recall.
     */
    @Override
    public final void execute() {
        // Both connections are initialized before any status is read, so the local check and the
        // portal fallback below see their current state.
        LightCacheManager lcm = LightCacheManager.initialize(context2);

        lcm.ensureLocalInitialized(context2);
        lcm.ensurePortalInitialized(context2);

        // A local connection that is already up is used as is. Otherwise local is tried first,
        // then the portal, as far as the bridge's connection type allows.
        boolean doRecall = lcm.isLocalConnected();

        if (!doRecall) {

            if (bridgeState.type.hasLocalConnection()) {
                doRecall = lcm.connectLocalIfAvailable();
            }

            // The portal is considered only when the local attempt did not succeed. A registered
            // portal is enough to proceed.
            if (!doRecall && bridgeState.type.hasPortalConnection()) {
                doRecall = lcm.isPortalRegistered();
            }
        }

        if (doRecall) {

            for (Light l : (List<Light>) scene.getAllLights()) {
                DatabaseManager.populateLightNames(l);
            }

            // Local takes precedence over portal. With neither connected, the recall counts as
            // failed and the no-connection toast is shown.
            if (lcm.isLocalConnected()) {
                runWhenConnected(localRecallTask);
            } else if (lcm.isPortalConnected()) {
                runWhenConnected(portalRecallTask);
            } else {
                ViewUtils.logWarn();
                recallState.success = false;
            }

            // runWhenConnected runs the task directly on this thread, so the flags in recallState
            // are final by this point.
            if (recallState.success) {
                // The all-off scene gets its own toast. Other scenes are named through their
                // description.
                if (scene.getType().equals(SceneType.ALL_OFF)) {
                    ToastHelper.getInstance().showToast(
                            getString2(R.string.TXT_TOAST_WidgetAllOffActivated),
                            context2);
                } else {
                    ToastHelper.getInstance().showToast(
                            getString2(R.string.TXT_TOAST_WidgetSceneActivated,
                                    scene.description),
                            context2);
                }
                // The analytics session is ended only after a successful recall.
                AppAnalytics.getInstance().endSession(context2);
            } else if (recallState.noLamps) {
                ToastHelper.getInstance().showToastRes(R.string.TXT_TOAST_NoLamps, context2);
            } else {
                ToastHelper.getInstance().showToastRes(
                        R.string.TXT_TOAST_WidgetSceneRecallFailedNoConnectionToBridge, context2);
            }
        } else {
            ViewUtils.logWarn();
            ToastHelper.getInstance().showToastRes(
                    R.string.TXT_TOAST_WidgetSceneRecallFailedNoConnectionToBridge, context2);
        }
        ViewUtils.logDebug();
    }

    /**
     * Recall the scene through a portal command and wait for the command to finish.
     * <p>
     * The outcome is stored in {@link #recallState}.
     */
    final void recallLocal() {
        RecallState state = recallState;
        HueItem sceneToRecall;

        // All-off is sent as a new AllOffScene rather than as the stored scene.
        if (scene.getType() == SceneType.ALL_OFF) {
            sceneToRecall = new AllOffScene("widget");
        } else {
            sceneToRecall = scene;
        }

        HueItemExecution command = createPortalCommand(sceneToRecall);

        LightCacheManager.initialize(context2).executeGeofence(command);

        // Waits before the callback counters are read.
        waitForPortal();

        LightStateCallback callback = command.callback;
        // A missing callback counts as a failed recall.
        state.success = callback != null && callback.isFinished();
    }

    /**
     * Check for availability of payload for a given scene and run the recall task if appropriate.
     * <p>
     * If the {@code task} cannot be run, the failure cause is stored in {@link #recallState}.
     * 
     * @param task to run when the scene has light sources.
     */
    private void runWhenConnected(Runnable task) {
        // Holds the negation of isSceneEmpty, so it is true when the scene has lights.
        boolean hasEmptyScene = !SceneThumbnails.isSceneEmpty(scene);

        // All-off scenes run even when they have no lights.
        if (hasEmptyScene || (scene.getType() == SceneType.ALL_OFF)) {
            task.run();
        } else {
            // Setting noLamps makes execute show the no-lamps toast instead of the connection
            // failure toast.
            recallState.noLamps = true;
            recallState.success = false;
        }
    }

    /**
     * Poll until the local connection becomes ready.
     * 
     * @return 0 when the local connection is ready, 1 when waiting timed out and 2 when the
     *         SDK command dispatcher reports that it is initialized
     */
    static int waitForLocalConnection() {
        // Polls every 100 ms for at most 31 sleeps, about 3.1 s. The counter only increases while
        // the local connection is unavailable. For example, if the connection is found after the
        // 5th sleep, timeExpired is 4 and the log reports 400.
        int timeExpired = 0;

        do {

            try {
                // An interruption is printed and polling continues.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } while ((LightCacheManager.getInstance().isLocalAvailable() == false) && (++timeExpired <= 30));

        // A value of 31 means no poll found a local connection.
        if (timeExpired > 30) {
            ViewUtils.logWarn();
            return 1;
        }

        ViewUtils.logDebug();

        // An initialized SDK dispatcher returns 2, which RecallLocalRunnable counts as not
        // successful.
        if (SdkCommandDispatcher.isInitialized()) {
            return 2;
        }

        return 0;
    }

    /**
     * Obtain a string resource from the context given at construction.
     * 
     * @param resId resource identifier, see {@link Context#getResources()}
     * @param formatArgs optional formatting arguments
     * 
     * @return string resource, formatted with the arguments
     */
    private String getString2(int resId, Object... formatArgs) {
        String result = context2.getResources().getString(resId, formatArgs);
        return result;
    }

    @Override
    public final boolean isComplete() {
        // Complete when no locator was created or when the locator reports it has finished.
        return (locator == null) || locator.isFinished();
    }

    /**
     * Generate a specific name based on the scene sequence number.
     */
    @Override
    public final String getName() {
        // Includes the sequence number, so recalls of different scenes get different names.
        String name = "WIDGET_SCENE_RECALL" + scene.getSequenceNumber();
        return name;
    }
}
