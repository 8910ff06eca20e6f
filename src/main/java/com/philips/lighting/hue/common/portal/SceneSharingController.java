/*
 * Singleton that runs periodic scene sharing with the portal. A 30-second Timer fires
 * SceneSharingTimerTask, which stops the timer and calls startSceneSharing. Runs end in
 * resetSession, which clears the session and schedules the timer again. startSceneSharing builds a
 * ScenePortal and a SceneSyncManager, then either runs DefaultSceneSync or sends modified scenes,
 * and SyncEventListenerImpl chains the later steps through the package-visible sync, accountId and
 * restartPending fields. Prompts and notifications go through SceneSharingHandler on the main
 * looper. The paused, sharingInProgress and sharingTimer state is shared by the UI thread, the
 * timer thread and callers of waitForSharingFinish.
 */
package com.philips.lighting.hue.common.portal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.philips.lighting.hue.common.bridge.BridgeConnectionManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.auth.PortalAuthenticationListener;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.ConnectionListeners;
import com.philips.lighting.hue.common.settings2.CurrentBridgeSettings;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Timer;

public class SceneSharingController implements PortalAuthenticationListener, PortalCallback {

    static final String TAG = SceneSharingController.class.getSimpleName();
    private static SceneSharingController instance;
    /**
     * Package-visible so SceneSharingHandler and SyncEventListenerImpl can read settings through
     * it; getInstance replaces it on later calls that pass a non-null context.
     */
    Context context;
    private ScenePortal session;
    /**
     * Package-visible because SyncEventListenerImpl calls the next sync step on it; resetSession
     * sets it to null, so it is null between runs.
     */
    SceneSyncManager sync;
    private Timer sharingTimer = null;
    /**
     * Guards creating and cancelling sharingTimer, which both the timer thread (through
     * SceneSharingTimerTask) and UI-side callers touch.
     */
    private final Object timerLock = new Object();
    /**
     * Volatile so waitForSharingFinish and other threads see changes made by pause or setPaused.
     */
    private volatile boolean paused = false;
    private boolean pauseRequested = false;
    private volatile boolean sharingInProgress = false;
    /**
     * Set by start() and never cleared in this class; while it is true, startSceneSharing skips
     * all of its work.
     */
    private boolean started = false;
    private long startTime, endTime;
    /**
     * Set by onLoginSucceeded; the next SEND_MODIFIED_SCENES event clears it and ends the run
     * instead of fetching scenes from the portal.
     */
    boolean restartPending = false;
    /**
     * Portal bridge id; null means there is no account, and hasAccount checks this before any
     * sync.
     */
    String accountId = null;
    /**
     * Bound to the main looper, so prompts posted from the timer thread are shown on the UI
     * thread.
     */
    private Handler handler = new SceneSharingHandler(this, Looper.getMainLooper());
    SyncEventListener syncListener = new SyncEventListenerImpl(this);

    /**
     * The first caller must pass a non-null context, because the last step calls
     * getApplicationContext on it.
     */
    private SceneSharingController(Context context) {

        this.context = context;
        LightCacheManager.getInstance().setAuthenticationState(this);
        accountId = BridgeConnectionManager.getInstance().getPortalBridgeId();
        ConnectionListeners.getInstance().addListener(new ScenePortalRefresher(context.getApplicationContext()));
    }

    public static SceneSharingController getInstance(Context context) {

        // The first call creates the instance; later calls with a non-null context swap in that
        // context, so the singleton uses the most recent one.
        if (instance == null) {
            instance = new SceneSharingController(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public final void start() {

        // Cancels any scheduled run, then turns scene sharing off, which clears the per-bridge
        // acceptance and shows the disabled notification.
        stopTimer();

        disableSceneSharing();  
        
        // Message 300 makes SceneSharingHandler show the app-update notice one second later, and
        // the hasMessages check stops a second one from being queued. Because started then stays
        // true, startSceneSharing does nothing after this call.
        if (!started) {
            Message scenemessage = new Message();
            scenemessage.what = 300;

            if (!handler.hasMessages(300)) {
                handler.sendMessageDelayed(scenemessage, 1000L);
            }
        }
        started = true;
    }

    /**
     * Message 0 reaches the handler's default branch, which shows the promotion and stores
     * SceneSharingNotificationState as true.
     */
    private void postSyncRequest() {

        ViewUtils.logDebug();
        handler.sendEmptyMessage(0);
    }

    /**
     * True only when the promotion has never been shown and either this bridge's user has not
     * accepted sharing or acceptance exists with no account. For example, with the flag unset and
     * username "abc", a false "abcUserAcceptedSceneSharing" gives true.
     */
    private boolean isSharingPromptNeeded() {

        boolean isNeeded = true;

        AppSettings settings = AppSettings.getInstance(context);

        if (!settings.store.getBoolean("SceneSharingNotificationState", false)) {
            boolean userAccepted = false;
            String currentBridgeUsername = CurrentBridgeSettings.getCurrentBridgeUsername();
            // With an empty username the per-bridge key is not read and userAccepted stays false,
            // so the prompt counts as needed.
            if (!currentBridgeUsername.isEmpty()) {
                settings = AppSettings.getInstance(context);

                String bridgeFlag = currentBridgeUsername + "UserAcceptedSceneSharing";
                userAccepted = settings.store != null && settings.store.getBoolean(bridgeFlag, false);
            }
            // && binds tighter than ||, so this is true when the per-bridge flag is false, or when
            // CurrentBridgeSettings reports acceptance but accountId is null.
            if (!userAccepted || CurrentBridgeSettings.isUserAcceptedSceneSharing(context) && !hasAccount()) {
                return isNeeded;
            }
        }

        return false;
    }

    /**
     * Synchronized, so calls from the timer thread and the UI run one at a time. A paused
     * controller or an uninitialised HueServiceManager ends the run at once through onResult; a
     * run already in progress makes it return with no action.
     */
    public final synchronized void startSceneSharing() {

        ViewUtils.logDebug();

        // pause() sets pauseRequested, so a pause made that way is lifted here before the checks.
        // Only a pause set by setPaused(true) alone, or one set on another thread while this
        // method runs, reaches the paused branches below.
        if (pauseRequested) {
            pauseRequested = false;
            setPaused(false);
        }

        if (!started) {
            if (paused) {
                ViewUtils.logDebug();
                onResult(true);
            } else if (!HueServiceManager.getInstance().isInitialized()) {
                ViewUtils.logDebug();
                onResult(true);
            } else if (!sharingInProgress) {
                if (hasAccount() && LightCacheManager.getInstance().isPortalConnected()
                        && CurrentBridgeSettings.isUserAcceptedSceneSharing(context)) {

                    // Marks the run active before the session is built, so waitForSharingFinish
                    // callers block during it and startTime is recorded.
                    setSharingActive(true);

                    session = new ScenePortal(context);
                    sync = new SceneSyncManager(context);
                    sync.setCallback(this);
                    sync.setSceneSourceSet(session);

                    AppSettings settings = AppSettings.getInstance(context);
                    // Stays false until SyncEventListenerImpl handles INITIAL_SYNC, so the first
                    // run uploads default scenes and later runs send only modified scenes.
                    boolean sync_done = settings.store.getBoolean("InitialSceneSharingSyncCompleted", false);

                    if (sync_done) {
                        ViewUtils.logDebug();
                        if (sync != null) {
                            if (paused) {
                                ViewUtils.logDebug();
                                onResult(true);
                            } else {
                                sync.sendModifiedScenes(accountId, syncListener);
                            }

                            if (paused) {
                                ViewUtils.logDebug();
                                onResult(true);
                            }
                        }
                    } else {
                        ViewUtils.logDebug();
                        DefaultSceneSync defaultsync = new DefaultSceneSync();
                        defaultsync.setCallback(this);
                        if (paused) {
                            ViewUtils.logDebug();
                            onResult(true);
                        } else {
                            defaultsync.syncDefaultScenes(accountId, syncListener, this, context);
                        }

                    }

                    // If sharing is still marked active when the sync calls return, the session is
                    // reset here, which nulls sync and restarts the timer; a SEND_MODIFIED_SCENES
                    // event handled after that finds sync null and only logs a warning.
                    if (sharingInProgress) {
                        resetSession();
                    }

                } else {
                    // No prompt is shown without a portal connection or an account. When the
                    // prompt is needed, the timer is stopped and the promotion posted, and
                    // onResult(false) then schedules the timer again.
                    if (!LightCacheManager.getInstance().isPortalConnected()) {
                        ViewUtils.logDebug();
                    } else if (!hasAccount()) {
                        ViewUtils.logDebug();
                    } else if (isSharingPromptNeeded()) {
                        ViewUtils.logDebug();
                        stopTimer();
                        postSyncRequest();
                    }
                    ViewUtils.logDebug();
                    onResult(false);
                }
            }
        }
    }

    /**
     * Stamps startTime or endTime only on an actual change, so repeated calls with the same value
     * keep the first timestamp.
     */
    private void setSharingActive(boolean isActive) {

        if (isActive != sharingInProgress) {
            if (isActive) {
                startTime = System.currentTimeMillis();
                ViewUtils.logDebug();
            } else {
                endTime = System.currentTimeMillis();
                ViewUtils.logDebug();
            }
        }
        sharingInProgress = isActive;
    }

    /**
     * Replaces any existing timer inside timerLock. The first tick comes after 30 s, then every 30
     * s, but SceneSharingTimerTask stops the timer before each sharing run and resetSession
     * schedules a fresh one.
     */
    private void startTimer() {

        ViewUtils.logDebug();

        synchronized (timerLock) {
            if (isTimerRunning()) {
                stopTimer();
            }

            try {
                sharingTimer = new Timer("SceneSharingTimer");
                sharingTimer.schedule(new SceneSharingTimerTask(this), 30000L, 30000L); // 30
                                                                                        // second
            } catch (InternalError e) {
                e.getMessage();
                ViewUtils.logError();
            }
        }
    }

    private boolean isTimerRunning() {

        return sharingTimer != null ? true : false;
    }

    @Override
    public final void onLoginFailed() {

    }

    @Override
    public final void onLoginCancelled() {

    }

    @Override
    public final void onLoginStarted() {

    }

    @Override
    public final void onLogout() {

    }

    @Override
    public final void onTokenExpired() {

    }

    /**
     * Refreshes accountId from the new login and sets restartPending, so a run in progress stops
     * after sending modified scenes instead of fetching from the portal.
     */
    @Override
    public final void onLoginSucceeded() {

        accountId = BridgeConnectionManager.getInstance().getPortalBridgeId();
        restartPending = true;

        if (isSharingPromptNeeded()) {
            postSyncRequest();
        }
    }

    /**
     * The result is ignored: success and failure both clear the session and schedule the next run.
     */
    @Override
    public final void onResult(boolean result) {

        ViewUtils.logDebug();

        resetSession();
    }

    /**
     * Reached from the sync callbacks through onResult. It leaves the controller ready for the
     * next tick, with fields cleared, sharingInProgress false and the timer rescheduled.
     */
    private void resetSession() {

        session = null;
        sync = null;
        setSharingActive(false);
        startTimer();
    }

    /* scene sharing Timer methods */

    public final void stopTimer() {

        // cancel stops future ticks and purge drops cancelled tasks. Nulling the field lets
        // isTimerRunning and ensureTimerRunning see that no timer exists.
        synchronized (timerLock) {
            if (isTimerRunning()) {
                sharingTimer.cancel();
                sharingTimer.purge();
                sharingTimer = null;
            }
        }
    }

    public final boolean isPaused() {

        return paused;
    }

    public final void setPaused(boolean paused) {

        ViewUtils.logDebug();
        this.paused = paused;
    }

    public final void pause() {

        setPaused(true);
        // The next startSceneSharing call clears both this flag and paused.
        pauseRequested = true;
    }

    public final void waitForSharing() {

        // Waits up to 4 seconds, which is 40 polls of 100 ms.
        waitForSharingFinish(4);
    }

    /*
     * Blocks the calling thread while scene sharing runs, for at most
     * waitingSeconds.
     */
    public final void waitForSharingFinish(int waitingSeconds) {

        // Waiting applies only while paused; otherwise the method returns at once, even if a run
        // is active.
        if (!paused) {

            ViewUtils.logDebug();
            return;
        }

        // Each poll waits 100 ms, so waitingSeconds of 4 gives 40 polls, about 4 seconds.
        int waitingTime = waitingSeconds * 10;

        int counter = 0;
        // Nothing notifies this local object, so wait(100) acts as a timed sleep between reads of
        // the volatile sharingInProgress.
        Object waitObject = new Object();

        synchronized (waitObject) {

            while (sharingInProgress) {

                counter++;
                try {
                    if (counter <= waitingTime) {
                        waitObject.wait(100);
                    } else {
                        ViewUtils.logDebug();
                        break;
                    }

                } catch (InterruptedException ex) {
                    // An interrupt ends the wait early.
                    break;
                }
            }
        }
        if (!sharingInProgress) {
            ViewUtils.logDebug();
        }
    }

    public final boolean isSharingInProgress() {

        return sharingInProgress;
    }

    public final void setSceneSharingEnabled(boolean enabled) {

        // Enabling stores the acceptance and shows a notice. With no account it asks
        // LightCacheManager to reconnect the bridge; otherwise it schedules the first run 30 s
        // out.
        if (enabled) {
            CurrentBridgeSettings.setUserAcceptedSceneSharing(context, true);
            NotificationFacade.show(NotificationType.FB_SCENE_SHARING_ENABLED);

            if (!hasAccount()) {
                LightCacheManager.getInstance().reconnectBridge();
            } else {
                startTimer();
            }
        } else {
            disableSceneSharing();
        }
    }

    public final void ensureTimerRunning() {
        // Starts the timer only when an account exists, the portal is connected, sharing is
        // accepted and no timer is set; an existing timer is left as it is.
        if (hasAccount() && LightCacheManager.getInstance().isPortalConnected()
                && CurrentBridgeSettings.isUserAcceptedSceneSharing(context) && sharingTimer == null) {
            startTimer();
        }
    }

    private boolean hasAccount() {

        return accountId != null;
    }

    private void disableSceneSharing() {

        // Clearing acceptance makes both startSceneSharing's main condition and ensureTimerRunning
        // fail until sharing is enabled again.
        CurrentBridgeSettings.setUserAcceptedSceneSharing(context, false);
        NotificationFacade.show(NotificationType.FB_SCENE_SHARING_DISABLED);
    }
}
