/*
 * Runs on its own thread to fetch a bridge's API resource for the address and id held in an
 * AccessPoint2 and turn the reply into a registered bridge. A null reply is reported to the
 * notifier. A reply carrying errors dispatches a NotifyBridgeAddedTask for each error whose code
 * is 1. An error-free reply goes to BridgeConnector.createBridge, and the resulting gateway is
 * added to the BridgeManager singleton, announced through a NotifyResourceErrorTask and given
 * full-config heartbeats. Any exception becomes a notifier error with code 42 carrying its
 * message.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.BridgeManager;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.heartbeat.HeartbeatManager;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyBridgeAddedTask;
import com.philips.lighting.hue.sdk.notification.event.NotifyResourceErrorTask;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;

final class BridgeLookup extends Thread
{
  BridgeLookup(BridgeConnector client, AccessPoint2 bridgeInfo, HueEventNotifier callback)
  {
    this.client = client;
    this.bridgeInfo = bridgeInfo;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    try
    {
      final String ipAddress = bridgeInfo.ipAddress;

      String jsonResponse = BridgeConnector.getApiResource(ipAddress, bridgeInfo.id);

      // A null reply ends the lookup here with code 46, so no bridge is created and nothing is
      // registered.
      if (jsonResponse == null) { callback.notifyError(46, "bridge not responding"); return;
      }

      ResponseSerializer.getInstance();
      final List<HueError> errors = ResponseSerializer.getErrors(jsonResponse);
      if (errors.size() != 0) {
        for (HueError warning : errors) {
          if (warning.code == 1) {
            new ActionExecutor(new NotifyBridgeAddedTask(callback, bridgeInfo)).execute(null);
          }

        }

      }
      else
      {
        final PortalGateway cache = BridgeConnector.createBridge(jsonResponse, ipAddress);

        if (cache != null) {
          if (BridgeManager.getInstance() != null && cache != null) {
            BridgeManager.getInstance().addBridge(cache);
          }
          new ActionExecutor(new NotifyResourceErrorTask(callback, cache, ipAddress)).execute(null);
          // Heartbeats are enabled only after the gateway was added and its notification task
          // dispatched; a null gateway skips all three steps silently.
          HeartbeatManager.enableFullConfigHeartbeat(cache);
        }

      }

    }
    catch (Exception exception)
    {
      callback.notifyError(42, exception.getMessage());
    }
  }

  final AccessPoint2 bridgeInfo;
  final HueEventNotifier callback;
  final BridgeConnector client;
}
