/*
 * Keeps one process-wide connection to a hue bridge reached through the portal: a static
 * BridgeSdkWrapper plus flags that track portal login. init, or resume when the wrapper is gone,
 * must run first. It loads AppSettings, creates the wrapper, sets its portal locale and registers
 * PortalBridgeListener and PortalConnectionListener. Those listeners write back into authorized,
 * authorizedFailedCounter and bridgeListener and forward events to stateListener. The static
 * accessors read the shared wrapper field, which is null before init and after disconnect, and
 * most of them then do nothing or return a default. The last portal bridge id is stored through
 * BridgeConnectionHelper and read back by tryConnect and reconnectLastBridge to reconnect.
 */
package com.philips.lighting.hue.common.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.common.bridge.listeners2.BridgeListener;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.AdListener;
import com.philips.lighting.hue.common.bridge.listeners2.SceneListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.AllOffScene;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.StringPair;
import com.philips.lighting.hue.common.services.location.HueItemExecution;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkWrapper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.Iterator;
import java.util.Locale;

public class BridgeConnectionManager
{
    /**
     * Created eagerly with the class, so getInstance never returns null and needs no locking.
     */
    private static BridgeConnectionManager instance = new BridgeConnectionManager();
    /**
     * Static and shared by the static helpers and both listeners; null before init and after
     * disconnect, which is what the null checks below test.
     */
    static BridgeSdkWrapper bridgeConnection = null;
    /**
     * Never null: the constructor and setStateListener substitute the empty callbacks, so the
     * listeners call it without checks.
     */
    BridgeStateCallback stateListener;
    /**
     * Set by PortalBridgeListener.onBridgeReceived and cleared by its onConnected after reporting
     * the bridge, so each received bridge is reported once.
     */
    BridgeConnectionHandler bridgeListener;
    static final String TAG = BridgeConnectionManager.class.getSimpleName();

    AdListener portalConnectionCallback;
    SceneListener bridgeCallback;
    private Activity activity;
    private Context context;
    /**
     * Set true by PortalConnectionListener.onConnected; cleared by disconnect and by the
     * unauthorized branch of PortalBridgeListener. tryConnect only connects while it is false.
     */
    boolean authorized;
    private boolean portalAuthorized;
    /**
     * Counts unauthorized callbacks: PortalBridgeListener.onUnauthorized ignores the first by
     * raising it from 0 to 1. Reset to 0 by the portal onConnected and by disconnect; tryConnect
     * needs it at 0.
     */
    int authorizedFailedCounter;

    private BridgeConnectionManager()
    {
        this.stateListener = EmptyDefaults.emptyCallbacks;
        this.activity = null;
        this.context = null;
        this.authorized = false;
        this.portalAuthorized = false;
        this.authorizedFailedCounter = 0;
        this.portalConnectionCallback = new PortalConnectionListener(this);
        this.bridgeCallback = new PortalBridgeListener(this);
    }

    public static BridgeConnectionManager getInstance()
    {
        return instance;
    }

    public final void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public final void setStateListener(BridgeStateCallback callback)
    {
        this.stateListener = (callback == null ? EmptyDefaults.emptyCallbacks : callback);
    }

    /**
     * Returns false and changes nothing for a null context; otherwise the wrapper is bound and
     * both listeners are registered, so callbacks start reaching this manager.
     */
    public final boolean init(Context context)
    {
        if (context != null)
        {
            this.context = context;
            // Called before getPortalUrl reads AppSettings.store; while that store is null,
            // getPortalUrl falls back to the built-in address.
            AppSettings.getInstance(this.context);
            this.bridgeConnection = BridgeSdkWrapper.getInstance(this.context);
            this.bridgeConnection.setPortalLocale(getPortalUrl(), this.context.getResources().getConfiguration().locale);
            this.bridgeConnection.setConnectionCallbacks(bridgeCallback);
            this.bridgeConnection.setPortalCallbacks(portalConnectionCallback);
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Needs both the wrapper and a context; disconnect clears only the wrapper, so this turns
     * false after it.
     */
    public final boolean isReady()
    {
        return bridgeConnection != null && context != null;
    }

    /**
     * Replaces the context and re-runs init when disconnect has dropped the wrapper. It then
     * reconnects to the stored portal bridge if the portal is ready, and returns true in every
     * case.
     */
    public final boolean resume(Context context)
    {
        this.context = context;
        if (bridgeConnection == null)
        {
            ViewUtils.noOpA();
            init(context);
        }

        if (bridgeConnection.isPortalReady())
        {
            reconnectLastBridge();
        }
        return true;
    }

    /**
     * Destroys and drops the wrapper so the static helpers fall back to their defaults. Resets
     * both auth fields so a later tryConnect may connect again; the given context is still stored.
     */
    public final boolean disconnect(Context context)
    {

        ViewUtils.noOpD();
        this.context = context;
        if (bridgeConnection != null)
        {
            bridgeConnection.destroy();
            this.bridgeConnection = null;
        }
        this.authorized = false;
        this.authorizedFailedCounter = 0;
        return true;
    }

    public static boolean supportsSensors()
    {
        return true;
    }

    public static boolean supportsRules()
    {
        return true;
    }

    public static boolean supportsScenes()
    {
        return true;
    }

    /**
     * Sends one item's state to the bridge. Branches are tested in order, so an object of several
     * listed types takes the first that matches. A group or collection recurses into each light
     * and returns true whatever those calls return; null or any other type returns false. The
     * direct branches call the wrapper, which must exist.
     */
    public final boolean updateObject(Object obj)
    {
        boolean requestSuccessful=false;
        if (obj != null)
        {
            if (obj instanceof MultiLightSource) {
                requestSuccessful = bridgeConnection.setGroupLightState((MultiLightSource) obj);
            } else
            if (obj instanceof AllOffScene) {
                requestSuccessful = bridgeConnection.turnAllLightsOff();
            } else
            if (obj instanceof Light) {
                Light light = (Light) obj;

                StringBuilder sb = new StringBuilder();
                sb.append("Set light: ");
                sb.append(light.getItemId());
                sb.append(" Set lightState: ");
                sb.append(light.getLightState().getItemId());
                ViewUtils.noOpD();
                requestSuccessful = bridgeConnection.setLightState(light, light.getLightState());
            } else
            if (obj instanceof LightGroup) {
                for (Light light : ((LightGroup) obj).getLights()) {
                    updateObject(light);
                }
                requestSuccessful = true;
            } else
            if (obj instanceof LightCollection) {

                ViewUtils.noOpD();
                // Each element is cast to HueItem and passed back into updateObject, so nested
                // groups and collections are walked too.
                for (Iterator iterator1 = ((LightCollection) obj).getLights().iterator(); iterator1.hasNext(); updateObject((HueItem) iterator1.next()));
                requestSuccessful = true;
            }
        }
        return requestSuccessful;
    }

    public static boolean isSupportedFlag()
    {
        return true;
    }

    public static boolean isBridgeConnected()
    {
        return bridgeConnection != null ? bridgeConnection.isPortalReady() : false;
    }

    /**
     * Re-sends the activity's current locale with the portal URL, then updates the portal user id;
     * setActivity must have run.
     */
    public final void refreshLocale()
    {
        if (bridgeConnection != null)
        {
            Locale locale = activity.getResources().getConfiguration().locale;
            bridgeConnection.setPortalLocale(getPortalUrl(), locale);
            bridgeConnection.updatePortalUserId();
        }
    }

    /**
     * Removes the bridge before clearing the portal session; no-op without a wrapper.
     */
    public static void disconnectBridge()
    {
        if (bridgeConnection != null)
        {
            bridgeConnection.removeBridge();
            bridgeConnection.clearPortalSession();
        }
    }

    public static void handleIntent(Intent intent)
    {
        if (bridgeConnection != null)
        {
            bridgeConnection.handlePortalLoginIntent(intent);
        }
    }

    /**
     * stringpair.first holds the bridge id, as built by getLastPortalBridgeDescriptor; the call is
     * dropped when no wrapper exists.
     */
    public static void connect(StringPair stringpair)
    {

        StringBuilder sb = new StringBuilder();
        sb.append("connect: BridgeDescriptorId = ");
        sb.append(stringpair.first);
        ViewUtils.noOpD();
        if (bridgeConnection != null)
        {
            bridgeConnection.connect2(stringpair);
        }
    }

    /**
     * Syncs the portal device only when a wrapper exists and it has a portal token;
     * reconnectLastBridge calls this when no bridge id is stored.
     */
    public static void disconnectPortal()
    {
        if (bridgeConnection != null && getPortalBridgeId() != null)
        {
            bridgeConnection.syncPortalDevice();
        }
    }

    /**
     * Calls forgetBridge on the wrapper, then stores the id of whatever getActiveBridge returns;
     * saveLastKnownPortalBridge skips a placeholder.
     */
    public final void reconnect()
    {
        if (bridgeConnection != null)
        {
            bridgeConnection.forgetBridge();
            saveLastKnownPortalBridge(getActiveBridge());
        }
    }

    public static boolean isLocalConnected()
    {
        return bridgeConnection != null ? bridgeConnection.forgetBridge() : false;
    }

    public static boolean isConnecting()
    {
        return bridgeConnection != null ? bridgeConnection.isConnecting() : false;
    }

    public static boolean isPortalConnected()
    {
        return bridgeConnection != null ? bridgeConnection.isConnecting() : false;
    }

    /**
     * Opens getPortalUrl() with /user/linkbridge appended through an ACTION_VIEW intent on the
     * activity, so setActivity must have run.
     */
    public final void openLinkBridgePage()
    {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(getPortalUrl() + "/user/linkbridge"));
        activity.startActivity(intent);
    }

    public static void releaseBridge()
    {
        BridgeConnectionManager.bridgeConnection.disconnectBridge();
    }

    /**
     * True only with a wrapper whose isAvailable() holds; executeGeofenceItem sends nothing
     * otherwise.
     */
    public static boolean isConnectedAndAuthorized()
    {
        return bridgeConnection != null && bridgeConnection.isAvailable();
    }

    // Connects to the last known portal bridge and polls for the result for up to 15 seconds
    public final boolean tryConnect()
    {
        boolean isConnect = false;
        // Connects only when the portal is ready, the bridge is not yet available, an id is
        // stored, authorized is false and no unauthorized callback is counted. Otherwise
        // tryConnect just reports isAvailable().
        boolean shouldConnect = isBridgeConnected() && bridgeConnection != null && !bridgeConnection.isAvailable()
                && getLastPortalBridgeDescriptor().isNotEmpty() && !authorized && authorizedFailedCounter == 0;

        if (shouldConnect)
        {
            long portalConnectTime = System.currentTimeMillis();
            connect(getLastPortalBridgeDescriptor());

            // 0 means no result yet. The loop checks the clock before each 100 ms sleep, so it
            // waits about 15 s at most and blocks the calling thread meanwhile. For example, a
            // code of 1 at 300 ms returns true, any other nonzero code returns false, and 0 until
            // 15000 ms falls through to isAvailable().
            int bridgeConnectionResult = 0;
            do
            {
                if (System.currentTimeMillis() - portalConnectTime >= 15000L)
                {
                    break;
                }
                try
                {
                    Thread.sleep(100L);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is printed and polling goes on until the deadline or a result.
                    e.printStackTrace();
                }
                // If the wrapper was dropped during the wait, the method gives up with false.
                if (BridgeConnectionManager.bridgeConnection == null)
                {
                    return false;
                }
                bridgeConnectionResult = BridgeConnectionManager.bridgeConnection.consumeLastErrorCode();
            } while (bridgeConnectionResult == 0);

            if (bridgeConnectionResult != 0)
            {
                StringBuilder sb = new StringBuilder("tryConnect.bridgeConnectionResult: ");
                sb.append(bridgeConnectionResult);
                ViewUtils.noOpD();
                sb = new StringBuilder();
                sb.append("Connect to portal took: ");
                sb.append(System.currentTimeMillis() - portalConnectTime);
                ViewUtils.noOpD();
                return bridgeConnectionResult == 1;
            }
        }

        ViewUtils.noOpD();
        isConnect = bridgeConnection != null && bridgeConnection.isAvailable();

        StringBuilder sb = new StringBuilder();
        sb.append("tryConnect.result: ");
        sb.append(isConnect);
        ViewUtils.noOpD();
        return isConnect;
    }

    /**
     * Stores only a real bridge's configuration.bridgeId, using the current context; null or a
     * placeholder leaves the stored id as it is.
     */
    void saveLastKnownPortalBridge(Bridge hueportalbridge)
    {
        if (hueportalbridge != null && hueportalbridge.isNotPlaceholder())
        {

            StringBuilder sb = new StringBuilder();
            sb.append("saveLastKnownPortalBridgeDescriptor portalID: ");
            sb.append(hueportalbridge.configuration.bridgeId);
            ViewUtils.noOpD();
            BridgeConnectionHelper.setPortalId(hueportalbridge.configuration.bridgeId, context);
        }
    }

    private StringPair getLastPortalBridgeDescriptor()
    {

        String s = BridgeConnectionHelper.getPortalBridgeId(this.context);
        StringBuilder sb = new StringBuilder();
        sb.append("getLastPortalConnectedBridgeDescriptor portalID: ");
        sb.append(s);
        ViewUtils.noOpD();
        // An empty stored id yields the empty default descriptor, whose isNotEmpty() decides whether
        // callers connect.
        if (!s.equals("")) {
            // The id goes in first, the value that connect() reads; the second value stays empty.
            return new StringPair(s, "");
        } else {
            return EmptyDefaults.emptyConfiguration;
        }

    }
    public final String getLastPortalId()
    {
        return BridgeConnectionHelper.getPortalBridgeId(context);
    }

    public final long getLastPortalTime()
    {
        return BridgeConnectionHelper.getPortalBridgeDate(context);
    }

    /**
     * Connects to the stored portal bridge, or with none stored syncs the portal device through
     * disconnectPortal. resume runs it once the portal is ready.
     */
    public final void reconnectLastBridge()
    {
        StringPair bridgeDescriptor = getLastPortalBridgeDescriptor();
        if (bridgeDescriptor.isNotEmpty())
            connect(bridgeDescriptor);
        else
            disconnectPortal();
    }

    /**
     * Never null: without a wrapper it returns the empty default bridge, so callers may call
     * isNotPlaceholder directly.
     */
    public static Bridge getActiveBridge()
    {
        return bridgeConnection != null ? bridgeConnection.getBridge() : EmptyDefaults.emptyBridge;
    }

    /**
     * Stores the URL under PortalUrl, where getPortalUrl reads it, then pushes it to the wrapper
     * with the activity's locale. setActivity and init must have run first.
     */
    public final void setPortalUrl(String s)
    {
        Locale locale = this.activity.getResources().getConfiguration().locale;
        AppSettings.getInstance(this.context);
        AppSettings.store.putString("PortalUrl", s);
        bridgeConnection.setPortalLocale(s, locale);
    }

    /**
     * The portal address stored by setPortalUrl under "PortalUrl"; the built-in one while none is
     * stored.
     */
    public static String getPortalUrl()
    {
        String url = AppSettings.store != null ? AppSettings.store.getString("PortalUrl") : "";
        // A null or empty stored value counts as unset.
        return url != null && url.length() > 0 ? url : "https://www.portal.example";
    }

    public static String getPortalBridgeId()
    {
        // The portal token, or null with no wrapper; disconnectPortal treats null as nothing to
        // sync.
        return bridgeConnection != null ? bridgeConnection.getPortalToken() : null;
    }

    public static SdkStateProvider getBridgeWrapper()
    {
        return bridgeConnection;
    }

    /**
     * Installs the item's callback on the wrapper before updateObject, so the SDK reports to it.
     * When the bridge is not connected and available, nothing is sent. Returns false in every
     * case.
     */
    public final boolean executeGeofenceItem(Context context, HueItemExecution hueitemexecution)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Geofence: executeHueItemFromExecutionQueue hueItemId: ");
        sb.append(hueitemexecution.item.getItemId());
        ViewUtils.noOpD();
        this.context = context;
        if (isConnectedAndAuthorized())
        {
            ViewUtils.noOpD();
            bridgeConnection.setSdkCallback(hueitemexecution.callback);
            updateObject(hueitemexecution.item);
        }
        else
        {
            ViewUtils.noOpA();
        }
        return false;
    }

    /**
     * Records openPortalLogin's result in portalAuthorized, which isAuthorized returns and
     * clearAuthorization resets; the listener-driven authorized field is separate.
     */
    public final void refreshAuthorization()
    {
        if (bridgeConnection != null)
            portalAuthorized = bridgeConnection.openPortalLogin();
    }

    /**
     * Hands the listener to the wrapper as its fallback listener; the call is dropped when no
     * wrapper exists.
     */
    public static void executeCommand(BridgeListener bridgeListener) {
        if (bridgeConnection != null)
        {
            bridgeConnection.setFallbackListener(bridgeListener);
        }
    }

    public final boolean isAuthorized()
    {
        return portalAuthorized;
    }

    public final void clearAuthorization()
    {
        portalAuthorized = false;
    }


}
