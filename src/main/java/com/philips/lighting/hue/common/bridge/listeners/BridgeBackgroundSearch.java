/*
 * Watches access-point search results while no bridge is connected: it picks the last connected
 * bridge among them and connects to it, or else tells the BridgeStateCallback that the local
 * connection was lost and starts a retry loop. The loop is a ReconnectRunnable posted one second
 * later on a main-looper Handler, and that runnable reads this object's handler, context and
 * connected fields directly. onUpdateStarted always reports the loss and starts the loop.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.common.bridge.BridgeManager;
import com.philips.lighting.hue.common.bridge.listeners2.BridgeStateCallback;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.AccessPoint;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

public class BridgeBackgroundSearch implements ListUpdateListener
{
    private static final String TAG = BridgeBackgroundSearch.class.getSimpleName();

    private BridgeStateCallback listener;
    /**
     * Holds the first argument of the last updateConnectionState call, and ReconnectRunnable reads
     * it to decide whether to keep retrying.
     */
    boolean connected = false;
    Handler handler = new Handler(Looper.getMainLooper());
    Context context;

    public BridgeBackgroundSearch(final Context context, final BridgeStateCallback listener)
    {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onUpdated(final List accessPoints)
    {
        if (!BridgeManager.getInstance().isConnectedToBridge())
        {
            final String message = "bridgeBackgroundSearchListener: onAccessPointsFound. Found " + accessPoints.size()
                    + " access points";
            ViewUtils.noOpD();

            // An access point matches when its password equals one of these identifiers, ignoring
            // case.
            final String lastKnownWifiId = BridgeConnectionHelper.getLastConnectedBridgeIdentifier(true, context);
            final String lastKnownCloudId = BridgeConnectionHelper.getLastConnectedBridgeIdentifier(false, context);

            AccessPoint foundLastKnownBridge = EmptyDefaults.emptyAccessPoint;

            // a match on the first identifier wins at once, a match on the second one is kept until then
            for (final AccessPoint accessPoint : (List<AccessPoint>) accessPoints)
            {
                // If several access points match only the second identifier, the last of them is
                // kept, unless any access point matches the first identifier.
                if (accessPoint.getPassword().equalsIgnoreCase(lastKnownWifiId))
                {
                    foundLastKnownBridge = accessPoint;
                    break;
                }
                else if (accessPoint.getPassword().equalsIgnoreCase(lastKnownCloudId))
                {
                    foundLastKnownBridge = accessPoint;
                }
            }

            boolean connectingTo = foundLastKnownBridge.isValid();

            if (connectingTo)
            {
                ViewUtils.noOpD();
                // Checked again so that connectToAccessPoint is only called while the bridge is
                // still unconnected.
                if (!BridgeManager.getInstance().isConnectedToBridge())
                {
                    BridgeManager.connectToAccessPoint(foundLastKnownBridge);
                }
                else
                {
                    ViewUtils.noOpD();
                }
            }

            final boolean retrieveBridgeIds = connectingTo == false;

            // Example: no match while unconnected gives (true, true), so the listener hears that
            // LOCAL_CONNECTION was lost and connected becomes true; a match gives (false, false),
            // which reports nothing and sets connected to false.
            final boolean retrieveCloudId = (connectingTo == false) ? !BridgeManager
                    .getInstance().isConnectedToBridge() : false;

            updateConnectionState(retrieveBridgeIds, retrieveCloudId);
            if (connectingTo == false)
            {
                scheduleReconnect();
            }
        }
        else
        {
            ViewUtils.noOpD();
            // Already connected: nothing is reported, no retry is queued and connected becomes
            // false.
            updateConnectionState(false, false);
        }
    }

    @Override
    public final void onUpdateFinished()
    {
        ViewUtils.noOpD();
    }

    @Override
    public final void onUpdateStarted()
    {
        ViewUtils.noOpD();
        updateConnectionState(true, true);
        scheduleReconnect();
    }

    final void scheduleReconnect()
    {
        // Each call posts a new runnable; pending runnables are dropped only when one of them runs
        // and clears the handler.
        handler.postDelayed(new ReconnectRunnable(this), 1000L);
    }

    /**
     * Call this when the connection state with the bridge changes
     *
     * @param connectionLost
     *            what is the current connection state?
     * @param retrieveCloudIds
     *            together with connectionLost, reports the lost local connection to the listener
     */
    public final void updateConnectionState(final boolean connectionLost,
            final boolean retrieveCloudIds)
    {
        // The callback needs both flags to be true; (true, false) only stores the flag.
        if (retrieveCloudIds && connectionLost)
        {
            ViewUtils.noOpD();
            listener.onConnectionLost(ConnectionState.LOCAL_CONNECTION);
        }
        ViewUtils.noOpD();
        connected = connectionLost;
    }

    public final boolean isConnected()
    {
        return connected;
    }
}
