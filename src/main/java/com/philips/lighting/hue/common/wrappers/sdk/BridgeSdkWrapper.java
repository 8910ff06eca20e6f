/*
 * Process-wide facade over the bridge SDK: one lazily created instance owns the portal client, the
 * current bridge connection and a main-looper Handler, and exposes connect, disconnect, portal
 * login and light-control calls. The constructor builds the portal client, restores a saved token,
 * then registers a BridgeEventListener that writes back into the package-private fields and posts
 * follow-up work to mainHandler. Light commands are gated by isAvailable and report through
 * retrying callbacks whose retry runnables call back into this class. EmptyDefaults placeholders
 * stand in for absent listeners and bridges.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.bridge.api.BridgeCallbacks;
import com.philips.lighting.hue.bridge.api.BridgeClient;
import com.philips.lighting.hue.bridge.api.ListenerRegistry;
import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.DatabaseManager;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.defaults.DefaultCallbacks;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.StringPair;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.support.DeviceName;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.LightStateCallback;
import com.philips.lighting.hue.common.wrappers.sdk.callbacks.RetryingLightStateCallback;
import com.philips.lighting.hue.prefs.PortalTokenStore;
import com.philips.lighting.hue.sdk.SdkUpdateType;
import com.philips.lighting.hue.sdk.exception.HueSdkException;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class BridgeSdkWrapper implements SdkStateProvider {
    /**
     * Rebuilt by BridgeEventListener.onResourceChanged; resetState puts the EmptyDefaults
     * placeholder back.
     */
    NameValuePair       sdkSession;
    /**
     * 0 is the cleared value, 1 is set when a bridge is received and 2 by ErrorRunnable on an SDK
     * error; consumeLastErrorCode reads and clears it.
     */
    int                 connectionState;
    /**
     * EmptyDefaults.emptySdkManager, not null, means no bridge; isBridgeUnset tests for it with
     * equals.
     */
    LightApi bridge;
    BridgeClient        portalSdk;
    private ListenerRegistry          sdkInstance;
    Handler             mainHandler;
    BridgeListener      fallbackListener;
    SceneListener connectionCallbacks;
    AdListener     portalCallbacks;
    /**
     * Set when connect2 starts a session; cleared by event results, a connect2 exception or
     * disconnectBridge.
     */
    boolean connecting;
    private BridgeCallbacks  eventListener;

    private LightStateCallback sdkCallback;
    static String logTag = BridgeSdkWrapper.class.getSimpleName();
    /**
     * Created on the first getInstance and set back to null by destroy, so a later getInstance
     * builds a new wrapper.
     */
    static BridgeSdkWrapper instance = null;
    /**
     * Context from the latest construction, read statically by BridgeEventListener and used for
     * settings and token storage.
     */
    static Context appContext = null;

    // Maps the app's update codes 52-56 to the SDK's update types; other codes become 0
    static List<Integer> toSdkUpdateTypes(final List<Integer> codes) {
        final List<Integer> types = new ArrayList<>(codes.size());
        for (final Integer code : codes) {
            // Null entries are skipped, so the result can be shorter than the input: [52, null, 7]
            // gives [TYPE_52, 0].
            if (code != null) {
                int type;
                switch (code) {
                    case 52:
                        type = SdkUpdateType.TYPE_52;
                        break;
                    case 53:
                        type = SdkUpdateType.TYPE_53;
                        break;
                    case 54:
                        type = SdkUpdateType.TYPE_54;
                        break;
                    case 55:
                        type = SdkUpdateType.TYPE_55;
                        break;
                    case 56:
                        type = SdkUpdateType.TYPE_56;
                        break;
                    default:
                        type = 0;
                        break;
                }
                types.add(Integer.valueOf(type));
            }
        }
        return types;
    }

    private BridgeSdkWrapper(final Context context) {
        connectionState = 0;
        bridge = EmptyDefaults.emptySdkManager;
        portalSdk = null;
        sdkInstance = null;
        mainHandler = null;
        fallbackListener = EmptyDefaults.emptyBridgeListener;
        connectionCallbacks = EmptyDefaults.emptySceneListener;
        portalCallbacks = EmptyDefaults.emptyAdListener;
        sdkCallback = DefaultCallbacks.emptyLightStateCallback;
        connecting = false;
        // The listener is created here but registered with the ListenerRegistry only at the end,
        // once the portal client and main handler exist.
        eventListener = new BridgeEventListener(this);
        ViewUtils.noOpD();

        BridgeSdkWrapper.appContext = context;
        AppSettings.getInstance(appContext);
        // The client is created with the device identifier saved by
        // BridgeEventListener.onConnected, and its group is set to this device's name.
        portalSdk = BridgeClient.create("androidappl", AppSettings.store.getString("PortalDeviceIdentifier"));
        portalSdk.selectGroup(DeviceName.getDeviceName(appContext));

        AppSettings.getInstance(appContext);
        final String unencryptedToken = AppSettings.store.getString("UnencryptedPortalSDKToken");
        // Token restore order: a non-empty unencrypted token is handed to the client with a
        // decoder; otherwise the PortalTokenStore token is set directly when the client is a
        // BridgeManager, and failing that the stored decrypted token is used.
        if (!"".equals(unencryptedToken)) {
            portalSdk.updateResource(unencryptedToken, new PortalSDKTokenDecoder(appContext));
        }
        else {
            String portalToken = PortalTokenStore.getInstance(appContext).getPortalToken();
            if (portalSdk instanceof BridgeManager && portalToken != null && !portalToken.isEmpty()) {
                ((BridgeManager) portalSdk).setToken(portalToken);
            }
            else {
                AppSettings.getInstance(appContext);
                portalToken = AppSettings.store.getString("DecryptedPortalSDKToken");
                if (portalToken != null && !portalToken.isEmpty()) {
                    ((BridgeManager) portalSdk).setToken(portalToken);
                }
            }
        }
        sdkInstance = ListenerRegistry.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());
        sdkInstance.addListener(eventListener);
        // resetState is also what first gives sdkSession a value, since the assignments above
        // leave it null.
        resetState();
    }

    /**
     * Only the first call's context is kept; later calls ignore their argument and return the
     * existing wrapper until destroy.
     */
    public static BridgeSdkWrapper getInstance(final Context context) {
        if (instance == null) {
            instance = new BridgeSdkWrapper(context);
        }
        return instance;
    }

    /**
     * removeBridge runs while the bridge is still set, before resetState replaces it; the listener
     * is unregistered so no further events reach this instance, and queued main-thread tasks are
     * dropped last.
     */
    public final void destroy() {
        ViewUtils.noOpD();
        instance.removeBridge();
        sdkInstance.removeListener(eventListener);
        instance = null;
        resetState();
        portalSdk.onStop();
        mainHandler.removeCallbacksAndMessages(null);
    }

    public final void resetState() {
        bridge = EmptyDefaults.emptySdkManager;
        sdkSession = EmptyDefaults.emptyCache;
    }

    @Override
    public final boolean isAvailable() {
        // Every light command, disconnectBridge and forgetBridge are gated on this: the bridge
        // must be non-null and not the placeholder, and the portal client must be connected.
        return bridge != null && !isBridgeUnset() && portalSdk.isConnected();
    }

    @Override
    public final LightApi getBridgeConnection() {
        // Callers get the placeholder connection rather than null when nothing is available.
        return isAvailable() ? bridge : EmptyDefaults.emptySdkManager;
    }

    @Override
    public final Bridge getBridge() {
        return isAvailable() ? BridgeSdkMapper.toBridge(bridge) : EmptyDefaults.emptyBridge;
    }

    public final void disconnectBridge() {
        connecting = false;
        ViewUtils.noOpA();
        if (isAvailable()) {
            try {
                removeBridge();
                portalSdk.canModify(bridge);
            }
            catch (HueSdkException ex) {
                String message = "Exception in disconnectBridge: " + ex.getMessage();
                ViewUtils.noOpA();
            }
        }
        // Reached on every path, so isAvailable is false afterwards.
        bridge = EmptyDefaults.emptySdkManager;
    }

    /**
     * Returns true whenever a bridge is available, whether or not the client held it; a held
     * bridge is removed first, then passed to addResource.
     */
    public final boolean forgetBridge() {
        ViewUtils.noOpD();
        boolean result = false;
        if (isAvailable()) {
            if (portalSdk.hasResource(bridge)) {
                removeBridge();
            }
            portalSdk.addResource(bridge);
            result = true;
        }
        return result;
    }

    /**
     * Returns false when no bridge is available or the client does not hold it, so destroy and
     * forgetBridge can call it without checking first.
     */
    public final boolean removeBridge() {
        ViewUtils.noOpD();
        boolean result = false;
        if (isAvailable() && portalSdk.hasResource(bridge)) {
            ViewUtils.noOpD();
            portalSdk.removeResource(bridge);
            result = true;
        }
        return result;
    }

    /**
     * If the available bridge already has the requested id, only onBridgeReceived fires.
     * Otherwise the error code is cleared, connecting is set and the session (name = bridge id,
     * value = username) goes to the portal client. Any exception clears connecting and reports
     * onConnectionLost. The analytics event is logged in every case.
     */
    public final void connect2(final StringPair pair) {
        try {
            String message = "connect(BridgeDescriptor): " + pair.first;
            ViewUtils.noOpD();
            boolean connected = false;
            // isAvailable is tested first, so the placeholder's repository is never read;
            // pair.first is compared with the bridge's unique id.
            if (isAvailable() && bridge.getRepository().getDevice().getUniqueId().equals(pair.first)) {
                ViewUtils.noOpD();
                connected = true;
            }

            if (!connected) {
                connectionState = 0;
                connecting = true;
                final NameValuePair session = new NameValuePair();
                session.setName(pair.first);
                session.setValue(pair.second);
                portalSdk.setSession(session);
                connectionCallbacks.onConnectionPending();
            }
            else {
                connectionCallbacks.onBridgeReceived(getBridge());
            }
        }
        catch (Exception e) {
            String message = "connect(BridgeDescriptor): " + e.getMessage();
            ViewUtils.noOpA();
            connecting = false;
            connectionCallbacks.onConnectionLost();
        }

        String whitelistId;
        final Bridge connectedPortalBridge = LightCacheManager.getInstance().getPortalBridge();
        // A portal bridge counts only when it is not the placeholder and the database has an id
        // for it (not -1); the device name is then logged, otherwise the literal nowhitelistid.
        if (connectedPortalBridge != EmptyDefaults.emptyBridge && DatabaseManager.getInstance().getBridgeId(connectedPortalBridge) != -1L) {
            whitelistId = DeviceName.getDeviceName(appContext);
        }
        else {
            whitelistId = "nowhitelistid";
        }
        AppAnalytics.getInstance();
        // connectedPortalBridge may be the placeholder here, in which case the parameters come
        // from EmptyDefaults.emptyBridge's configuration.
        AppAnalytics.logEvent(whitelistId, connectedPortalBridge.configuration.getAnalyticsParams());
    }

    /**
     * Replays the login URI saved by handlePortalLoginIntent, so the token is extracted again;
     * returns false when none is stored or it is empty.
     */
    public final boolean openPortalLogin() {
        final Intent intent = new Intent();
        AppSettings.getInstance(appContext);
        final String portalLoginUri = AppSettings.getPortalLoginUri();
        Uri loginUri = null;
        if (portalLoginUri != null && !"".equals(portalLoginUri)) {
            loginUri = Uri.parse(portalLoginUri);
        }
        boolean result = false;
        if (loginUri != null) {
            intent.setData(loginUri);
            handlePortalLoginIntent(intent);
            result = true;
        }
        return result;
    }

    /**
     * With a local connection that has a repository and device, the bridge's unique id is passed
     * to removeGroup; with one lacking them nothing is sent; without a local connection an empty
     * id is sent.
     */
    public final void updatePortalUserId() {
        if (LightCacheManager.getInstance().isLocalConnected() && BridgeConnectionManager.getInstance().getBridgeConnection() != null) {
            LightApi bridge = BridgeConnectionManager.getInstance().getBridgeConnection();
            if (bridge.getRepository() != null && bridge.getRepository().getDevice() != null) {
                final String bridgeId = bridge.getRepository().getDevice().getUniqueId();
                portalSdk.removeGroup(bridgeId);
            }
        }
        else {
            portalSdk.removeGroup("");
        }
    }

    /**
     * Local state is reset and the client's connect is called before the tokens are cleared: the
     * two AppSettings tokens become null, the PortalTokenStore token an empty string, and portal
     * listeners then get onConnectionLost.
     */
    public final void clearPortalSession() {
        resetState();
        portalSdk.connect();

        AppSettings.getInstance(appContext);
        AppSettings.setUnencryptedPortalSdkToken(null);
        AppSettings.getInstance(appContext);
        AppSettings.setDecryptedPortalSdkToken(null);
        PortalTokenStore.getInstance(appContext).setPortalToken("");
        portalCallbacks.onConnectionLost();
    }

    public final boolean isPortalReady() {
        return portalSdk.isConnected();
    }

    public final void setPortalLocale(final String language, final Locale defaultLocale) {
        portalSdk.setLocale(language, defaultLocale);
    }

    /**
     * Returns whatever the client reports from getBridgeId, or null before the client exists.
     */
    public final String getPortalToken() {
        return portalSdk != null ? portalSdk.getBridgeId() : null;
    }

    /**
     * Path segments after the first are joined with "/": a path /login/abc/def has segments
     * [login, abc, def] and yields the token abc/def. A path with fewer than two segments yields
     * no token and takes the failure branch.
     */
    public final void handlePortalLoginIntent(final Intent intent) {
        final Uri uri = intent.getData();
        String token = null;
        if (uri != null) {
            final List<String> segments = uri.getPathSegments();
            if (segments.size() > 1) {
                token = "";
                for (int i = 1; i < segments.size(); ++i) {
                    if (token.length() != 0) {
                        token += "/";
                    }
                    token += segments.get(i);
                }
            }
        }
        // Without appContext nothing happens, not even the failure callback or analytics.
        if (appContext != null) {
            if (token != null) {
                portalSdk.updateResource(token, new PortalSDKTokenDecoder(appContext));
                final Uri loginUri = intent.getData();
                if (loginUri != null) {
                    AppSettings.getInstance(appContext);
                    // The full URI is saved so openPortalLogin can replay it.
                    AppSettings.store.putString("PortalLoginUri", loginUri.toString());
                }
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Menu_LogInCompleted", "how", "success");
            }
            else {
                portalCallbacks.onConnectionFailed();
                AppAnalytics.getInstance();
                AppAnalytics.logSingleParamEvent("Menu_LogInCompleted", "how", "failed");
            }
        }
    }

    public final void syncPortalDevice() {
        portalSdk.reset();
        connectionCallbacks.onConnectionLost();
    }

    @Override
    public final List getLights() {
        // An unset bridge yields a new empty list rather than the placeholder's data.
        return !isBridgeUnset() ? bridge.getRepository().getLightList() : new LinkedList<>();
    }

    @Override
    public final List getGroups() {
        // The luminaires with their light sources (resource links), as the local bridge's provider gives them.
        return !isBridgeUnset() ? bridge.getRepository().getResourceLinkList() : new LinkedList<>();
    }

    /**
     * A null bridge counts as set here, which is why isAvailable also checks for null.
     */
    private boolean isBridgeUnset() {
        return EmptyDefaults.emptySdkManager.equals(bridge);
    }

    /**
     * The retry action is a LightStateRunnable for the same light and state, so a retry reruns
     * setLightStateWithCallback with this callback; sdkCallback is added as a listener. Returns
     * false when nothing was sent.
     */
    public final boolean setLightState(final Light light, final LightState lightState) {
        final RetryingLightStateCallback callback = new RetryingLightStateCallback(light);
        final Runnable retryAction = new LightStateRunnable(this, light, lightState, callback);
        callback.setRetryAction(retryAction);
        callback.addCallback(sdkCallback);
        return setLightStateWithCallback(light, lightState, callback);
    }

    /**
     * Sends one request per wrapped light, each with its own retrying callback; the group id is
     * only checked for being non-empty and is not sent. True means the loop ran, not that each
     * send went out.
     */
    public final boolean setGroupLightState(final MultiLightSource source) {
        boolean result = false;
        if (isAvailable()) {
            final LightState state = source.getLightState();
            if (state != null) {
                final String groupId = source.getLightIdentifier();
                if (groupId != null && !groupId.equals("")) {
                    final List<Light> lights = source.getWrappedLights();
                    if (!lights.isEmpty()) {
                        ViewUtils.noOpD();
                        for (final Light light : lights) {
                            setLightState(light, state);
                        }
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A null state falls back to the light's own state. A colour other than Color.UNSET is
     * converted to x/y for the light's model and written onto that state object, so the caller's
     * object is modified; onAttempt is called before each request.
     */
    public final boolean setLightStateWithCallback(final Light light, LightState lightState, final LightStateCallback callback) {
        boolean result = false;
        if (isAvailable()) {
            if (lightState == null) {
                lightState = light.getLightState();
            }
            if (lightState != null) {
                final Color color = lightState.getRgbColor();
                if (color != null && !Color.UNSET.equals(color)) {
                    final float[] xy = BridgeSdkMapper.colorToXy(color, light.getModelId());
                    lightState.setX(xy[0]);
                    lightState.setY(xy[1]);
                }
                String message = "setLightState called for light identifier: " + light.getUniqueId();
                ViewUtils.noOpD();

                callback.onAttempt();
                bridge.request(light.getUniqueId(), BridgeSdkMapper.toSdkLightState(lightState), callback);
                result = true;
            }
        }
        return result;
    }

    /**
     * The synthetic All Off light is only given to the retrying callback; the request itself goes
     * out in turnAllLightsOffWithCallback.
     */
    public final boolean turnAllLightsOff() {
        final Light light = new Light();
        light.setUniqueId("All Off");
        final RetryingLightStateCallback callback = new RetryingLightStateCallback(light);
        final Runnable retryAction = new AllOffRunnable(this, callback);
        callback.setRetryAction(retryAction);
        callback.addCallback(sdkCallback);
        return turnAllLightsOffWithCallback(callback);
    }

    public final boolean turnAllLightsOffWithCallback(final LightStateCallback callback) {
        boolean result = false;
        if (isAvailable()) {
            com.philips.lighting.model.LightState sceneState = new com.philips.lighting.model.LightState();
            sceneState.setOn(Boolean.valueOf(false));
            callback.onAttempt();
            // The result reaches the given callback through AllOffCallback.
            bridge.request("0", sceneState, new AllOffCallback(this, callback));
            result = true;
        }
        return result;
    }

    /**
     * Read-and-clear: after an SDK error this returns 2 once and 0 on the next call.
     */
    public final int consumeLastErrorCode() {
        final int error = connectionState;
        if (connectionState != 0) {
            this.connectionState = 0;
        }
        return error;
    }

    /**
     * Null restores the EmptyDefaults placeholder, as in the setters below, so passing null
     * unregisters and the field is never null.
     */
    public final void setFallbackListener(final BridgeListener listener) {
        fallbackListener = (listener == null) ? EmptyDefaults.emptyBridgeListener : listener;
    }

    public final void setPortalCallbacks(final AdListener listener) {
        portalCallbacks = ((listener != null) ? listener : EmptyDefaults.emptyAdListener);
    }

    public final void setConnectionCallbacks(final SceneListener listener) {
        connectionCallbacks = ((listener != null) ? listener : EmptyDefaults.emptySceneListener);
    }

    public final boolean isConnecting() {
        return connecting;
    }

    public final void setSdkCallback(final LightStateCallback callback) {
        sdkCallback = ((callback == null) ? DefaultCallbacks.emptyLightStateCallback : callback);
    }
}
