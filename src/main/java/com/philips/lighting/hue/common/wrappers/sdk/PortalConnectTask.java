/*
 * Runnable run once a portal connection is up. It first tells the connection callbacks
 * onConnected, then passes the connection, the light list and the PORTAL_CONNECTION state to
 * CacheUpdateNotifier.notifyCacheUpdated.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.model.LightApi;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;

import java.util.List;

final class PortalConnectTask
  implements Runnable
{
  final BridgeEventListener listener;
  final LightApi connection;
  final List lights;

  PortalConnectTask(BridgeEventListener paramBridgeEventListener, LightApi paramLightApi, List paramList)
  {
    listener = paramBridgeEventListener;
    connection = paramLightApi;
    lights = paramList;
  }
  
  @Override
  public final void run()
  {
    // The callbacks hear of the connection before the cache update is pushed.
    listener.owner.connectionCallbacks.onConnected();
    new CacheUpdateNotifier();
    LightApi localLightApi = connection;
    ConnectionState localConnectionState = ConnectionState.PORTAL_CONNECTION;
    // The update flags go to notifyCacheUpdated along with the wrapper's fallbackListener.
    CacheUpdateNotifier.notifyCacheUpdated(localLightApi, localConnectionState, lights, listener.owner.fallbackListener);
  }
}
