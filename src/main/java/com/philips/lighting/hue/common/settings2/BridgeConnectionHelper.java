/*
 * Remembers the last bridge the app reached, locally per Wi-Fi network and through the portal, in
 * the preferences store held by AppSettings. Per-network keys are the current SSID plus "/" plus a
 * fixed name, so each network keeps its own last IP, identifier and dates. Methods that touch
 * AppSettings.store first call AppSettings.getInstance(context), because that call is what assigns
 * the static store field. Setters stamp a connection-change date when the new identifier differs
 * from the stored one, and getConnectionInfo2 merges the local and portal records into one
 * ConnectionInfo.
 */
package com.philips.lighting.hue.common.settings2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.Date;

/**
 * Helper class which can be used as a bridge connection helper
 */
public class BridgeConnectionHelper {

    public static String getLocalBridgeIp(Context context) {
    	AppSettings.getInstance(context);
    	String currentSsid = getCurrentSsid(context);
        String lastActiveBridge = AppSettings.store.getString(currentSsid + "/LastLocalConnectedBridgeIp");

        // getString returns "" for a missing key, so on a network with no stored IP (for example a
        // new SSID "X" with no "X/LastLocalConnectedBridgeIp") the global last IP is returned
        // instead.
        return "".equals(lastActiveBridge) ? AppSettings.store.getString("LastLocalConnectedBridgeIp") : lastActiveBridge;
    }

    public static boolean setLocalBridgeIp(String ip, Context context) {
    	AppSettings.getInstance(context);
    	String currentSsid = getCurrentSsid(context);

        // Writes the per-SSID key and then the global key; the && skips the global write if the
        // first commit fails.
        return AppSettings.store.putString(currentSsid + "/LastLocalConnectedBridgeIp", ip) && AppSettings.getInstance(context).setLastLocalBridgeIp(ip);
    }

    public static String getLastConnectedBridgeIdentifier(boolean isLocalBridgeRequested, Context context) {
        // When a local bridge is not requested, this returns the global last local identifier, not
        // the portal id.
        return (isLocalBridgeRequested ? getLocalBridgeIdentifier(context) : AppSettings.getInstance(context).getLastLocalBridgeIdentifier());
    }

    public static boolean setBridgeIdentifier(String bridgeIdentifier, Context context) {
        // Record a bridge connection change, in case that an identifier
        // change is detected.
        if (!getLocalBridgeIdentifier(context).equals(bridgeIdentifier)) {
            // A network with no stored identifier ("") counts as a change for any non-empty
            // identifier, so the first bridge on a network is stamped too.
            recordConnectionChange(context);
        }

        AppSettings.getInstance(context).setLastLocalBridgeIdentifier(bridgeIdentifier);
        // The result reflects only the per-SSID date and identifier commits; the global identifier
        // write on the line above is not checked.
        return AppSettings.getInstance(context).setLastLocalConnection(bridgeIdentifier, getCurrentSsid(context));
    }

    public static String getLocalBridgeIdentifier(Context context) {
    	AppSettings.getInstance(context);
    	String currentSsid = getCurrentSsid(context);

        return AppSettings.store.getString(currentSsid + "/LastLocalConnectedBridgeIdentifier");
    }

    public static long getLocalBridgeDate(Context context) {
    	AppSettings.getInstance(context);
    	String currentSsid = getCurrentSsid(context);

        return AppSettings.store.getLong(currentSsid + "/LastLocalConnectedBridgeDate");
    }

    public static long getPortalBridgeDate(Context context) {
    	AppSettings.getInstance(context);

        return AppSettings.store.getLong("LastPortalConnectedBridgeDate");
    }

    public static boolean setPortalId(String portalId, Context context) {
        // Record a bridge connection change, in case that a portal id
        // change is detected.
        if (!getPortalBridgeId(context).equals(portalId)) {
            // The stored portal id is "" until one is set, so the first portal id also records a
            // change.
            recordConnectionChange(context);
        }

        AppSettings appSettings = AppSettings.getInstance(context);

        return appSettings.setLastPortalConnection(portalId);
    }

    public static String getPortalBridgeId(Context context) {
        AppSettings.getInstance(context);

        return AppSettings.store.getString("LastPortalConnectedBridgePortalId");
    }

    public static Long getBridgeConnectionChangeDate(Context context) {
        AppSettings.getInstance(context);
        String currentSsid = getCurrentSsid(context);
        // Returns 0 when no change was ever recorded on the current network.
        return AppSettings.store.getLong(currentSsid + "/BridgeConnectionChangeDate");
    }

    /**
     * Builds the connection information from the last stored local and portal connections.
     * 
     * @return the connection information
     */
    public static ConnectionInfo getConnectionInfo2(Context context) {
        String localIp = getLocalBridgeIp(context);
        String localId = getLocalBridgeIdentifier(context);
        String portalId = getPortalBridgeId(context);
        long localDate = getLocalBridgeDate(context);
        long portalDate = getPortalBridgeDate(context);

        // BOTH
        if (!localId.isEmpty() && !portalId.isEmpty() && localId.equals(portalId)) {
            // The same bridge reached both ways is reported as BOTH and keeps the local IP.
            return new ConnectionInfo(localId, ConnectionState.BOTH, localIp);
        }
        // Different local and portal bridges: the more recent connection wins
        else if (!localId.isEmpty() && !portalId.isEmpty() && !localId.equals(portalId)) {
            // Example: local "A" at 200 and portal "B" at 100 gives LOCAL_CONNECTION for "A";
            // equal dates fall to the portal, which carries no IP.
            return localDate > portalDate ? new ConnectionInfo(localId, ConnectionState.LOCAL_CONNECTION, localIp) : new ConnectionInfo(portalId,
                    ConnectionState.PORTAL_CONNECTION, "");
        }
        // LOCAL
        else if (!localId.isEmpty() && portalId.isEmpty()) {
            return new ConnectionInfo(localId, ConnectionState.LOCAL_CONNECTION, localIp);
        }
        // PORTAL
        else if (localId.isEmpty() && !portalId.isEmpty()) {
            return new ConnectionInfo(portalId, ConnectionState.PORTAL_CONNECTION, "");
        }
        // DISCONNECTED
        else {
            return new ConnectionInfo("", ConnectionState.DISCONNECTED, "");
        }
    }

    private static String getCurrentSsid(Context context) {
        WifiInfo info = null;
        
        try {
            final WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            info = manager.getConnectionInfo();
        } catch (RuntimeException e) {
            BridgeConnectionHelper.class.getSimpleName();
            e.toString();
            // On failure the error is passed on and info stays null, so the method falls through
            // to the empty SSID.
            ViewUtils.handleError();
        }
    
        if (info != null) {
            String name = info.getSSID();
            if (name != null) {
                return name;
            }
        }
        
        // With no SSID the keys become "/..." so all such cases share one bucket.
        return "";
    }

    private static void recordConnectionChange(Context context) {
        AppSettings.getInstance(context);
        String currentSsid = getCurrentSsid(context);
        // The change time is stored in milliseconds under the per-SSID key read by
        // getBridgeConnectionChangeDate.
        Long now = Long.valueOf(new Date().getTime());
        AppSettings.store.putLong(currentSsid + "/BridgeConnectionChangeDate", now);
    }
}
