/*
 * Pushes a Device2 configuration to the bridge on a background thread with a PUT to the base URL
 * plus "config", then mirrors the accepted settings into the cached bridge info of the
 * PortalGateway. The reply is split into errors and a map of successes. Each success key is
 * matched by suffix and copies the matching field from the submitted Device2 into the cache. An
 * accepted ip address also repoints this delegator and the gateway's delegator. The cache-updated
 * event fires before the outcome is reported, so listeners see the new cache even when some
 * settings failed.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.CompletionCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.exception.TimeoutException;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class ConfigUpdater extends Thread
{
  ConfigUpdater(LocalBridgeDelegator connection, Device2 info, HueEventNotifier callback, CompletionCallback listener, PortalGateway cache)
  {
    this.connection = connection;
    this.info = info;
    this.callback = callback;
    this.listener = listener;
    this.cache = cache;
  }

  @Override
  public final void run()
  {
    try
    {
      boolean ipChanged = false;
      String json = SerializerRegistry.getInstance().getDeviceSerializer().serialize(info).toString();

      // A null serialization is raised as TimeoutException, which the catch below reports with
      // code 42.
      if (json == null) throw new TimeoutException();

      String url = this.connection.getBaseUrl().append("config").toString();

      String jsonResponse = new HttpClient2().put(json, url);

      if (jsonResponse == null) { if (callback != null) callback.notifyIndexedError(listener, 46, null); return;
      }
      ResponseSerializer.getInstance();
      List errors = ResponseSerializer.getErrors(jsonResponse);
      Map successes = ResponseSerializer.getSuccesses(jsonResponse);

      BridgeCache bridgeCache = cache.cache;
      Device2 config = bridgeCache.bridgeInfo;
      // A gateway without cached info gets a fresh Device2 so the copied settings have somewhere
      // to land.
      if (config == null) {
        config = new Device2();
        bridgeCache.bridgeInfo = config;
      }
      // Taken before the loop so a changed address can be detected; with no earlier address
      // ipChanged stays false.
      String previousIp = config.ipAddress;
      // Copy every successfully changed setting into the cached configuration
      for (String key : (Set<String>) successes.keySet()) {
        // Suffixes are tried in this order and the first match wins; the value copied always comes
        // from the submitted Device2, not from the success map.
        if (key.endsWith("ipaddress")) {
          String newIp = info.ipAddress;
          if (previousIp != null && !newIp.equals(previousIp)) {
            ipChanged = true;
          }
          // Both this delegator and the gateway's delegator get the new address, so later requests
          // through either go to it.
          connection.ipAddress = newIp;
          config.ipAddress = connection.ipAddress;
          ((LocalBridgeDelegator) cache.delegator).setIpAddress(connection.ipAddress);
        } else if (key.endsWith("name")) {
          config.name = info.name;
        } else if (key.endsWith("proxyaddress")) {
          config.proxyAddress = info.proxyAddress;
        } else if (key.endsWith("proxyport")) {
          config.proxyPort = info.proxyPort;
        } else if (key.endsWith("netmask")) {
          config.netmask = info.netmask;
        } else if (key.endsWith("gateway")) {
          config.gateway = info.gateway;
        } else if (key.endsWith("dhcp")) {
          config.dhcp = info.dhcp;
        } else if (key.endsWith("portalservices")) {
          config.portalServices = info.portalServices;
        } else if (key.endsWith("zigbeechannel")) {
          config.zigbeeChannel = info.zigbeeChannel;
        } else if (key.endsWith("timezone")) {
          config.timeZone = info.timeZone;
        }
        if (ipChanged) {
          Logger.error("doLocalBridgeUpdate", previousIp);
        }
      }
      if (callback != null) callback.notifyResourceChanged(ErrorCodes.BRIDGE_CONFIG_CACHE_UPDATED.intValue(), cache);

      // Errors win: the first error is reported alone and the success map is not delivered,
      // although accepted settings are already in the cache.
      if (errors.size() != 0) {
        HueError error = (HueError)errors.get(0);
        if (callback != null) callback.notifyIndexedError(listener, error.code, error.message); 
      }
      else
      {
        if (callback != null) {
          callback.notifyMap(listener, successes, errors);
          callback.notifyFinished(listener);
        }

      }

    }
    catch (Exception exception)
    {
      if (Logger.isErrorEnabled()) Logger.error("PHLocalBridgeDelegator1_0", "Exception: " + exception);

      if (callback != null) callback.notifyIndexedError(listener, 42, exception.getMessage());
    }
  }

  final LocalBridgeDelegator connection;
  final Device2 info;
  final CompletionCallback listener;
  final HueEventNotifier callback;
  final PortalGateway cache;
}
