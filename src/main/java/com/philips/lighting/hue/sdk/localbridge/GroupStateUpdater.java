/*
 * Applies a LightState to a bridge group on a background thread with a PUT to groups/<id>/action,
 * then mirrors the accepted changes into the PortalGateway's cache so it matches without a new
 * fetch. Each cached lamp reached by the group is rewritten through
 * LocalBridgeDelegator.mergeLightState, which combines the lamp's current state, the reply's
 * success map and the requested state. Lamps inside SdkLightGroup resource links are updated in
 * place, while plain lights are copied into a new map keyed by alias that replaces
 * bridgeCache.lights. A cache event fires only when the group was handled, followed by the success
 * map and a finished signal.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.callbacks2.GroupCallback;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Entity;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.HueError;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightState;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.model.handle.SdkLightGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class GroupStateUpdater extends Thread
{
  GroupStateUpdater(LocalBridgeDelegator connection, LightState lightState, String groupId, HueEventNotifier callback, GroupCallback listener, PortalGateway cache)
  {
    this.connection = connection;
    this.lightState = lightState;
    this.groupId = groupId;
    this.callback = callback;
    this.listener = listener;
    this.cache = cache;
  }

  @Override
  public final void run()
  {
    // Stays false when the group id is not in the cache, which suppresses the lights-cache-updated
    // event.
    boolean updateProxy = false;
    try
    {
      String lightStateBody = SerializerRegistry.getInstance().getStateSerializer().serialize(lightState).toString();

      String url = connection.getBaseUrl().append("groups/").append(groupId).append("/action").toString();

      String jsonResponse = new HttpClient2().put(lightStateBody, url);

      if (jsonResponse == null) { if (callback != null) callback.notifyIndexedError(listener, 46, null); return;
      }
      ResponseSerializer.getInstance();
      List errors = ResponseSerializer.getErrors(jsonResponse);
      Map successes = ResponseSerializer.getSuccesses(jsonResponse);
      // An error in the reply reports only the first one and leaves the cache untouched, even if
      // other parts of the change were accepted.
      if (errors.size() != 0) {
        HueError error = (HueError)errors.get(0);
        if (callback != null) callback.notifyIndexedError(listener, error.code, error.message); 
      }
      else
      {
        BridgeCache bridgeCache = cache.cache;

        // Update the lamps of fixtures that belong to this group, either as a whole or per source
        for (Handle fixture : (List<Handle>) bridgeCache.getResourceLinkList()) {
          // A fixture assigned to the group as a whole has the lamps of all its sources merged;
          // continue skips the per-source check below, so those lamps are not merged a second time
          // in this pass.
          if (fixture.groupId.equals(groupId)) {
            if (fixture instanceof SdkLightGroup) {
              Iterator sourceIterator = ((SdkLightGroup) fixture).members.iterator();
              while (sourceIterator.hasNext()) {
                for (Light lamp : ((SdkLightInfo) sourceIterator.next()).lights) {
                  lamp.lightState = LocalBridgeDelegator.mergeLightState(lamp.lightState, successes, lightState);
                }
              }
            }
            continue;
          }
          // Otherwise only sources whose own groupId matches are merged, e.g. a fixture in group
          // "3" with a source in group "5": a request for group "5" updates that source's lamps
          // alone.
          if (fixture instanceof SdkLightGroup) {
            for (SdkLightInfo source : ((SdkLightGroup) fixture).members) {
              if (source.groupId.equals(groupId)) {
                for (Light lamp : source.lights) {
                  lamp.lightState = LocalBridgeDelegator.mergeLightState(lamp.lightState, successes, lightState);
                }
              }
            }
          }
        }

        // Group "0" addresses every light on the bridge
        if (groupId.equals("0")) {
          Map lights = bridgeCache.lights;
          Map updatedLights = new HashMap<>();
          // Iterates over a copy of the values and builds a new map keyed by each lamp's alias,
          // which then replaces bridgeCache.lights.
          for (Light lamp : new ArrayList<Light>(lights.values())) {
            lamp.lightState = LocalBridgeDelegator.mergeLightState(lamp.lightState, successes, lightState);
            updatedLights.put(lamp.alias, lamp);
          }
          bridgeCache.lights = updatedLights;
          // For group "0" the lamps of every SdkLightGroup fixture are merged as well, and each
          // such fixture is put back into the same map under its alias; fixtures of other types
          // stay as they are.
          Map fixtures = bridgeCache.resourceLinks;
          Iterator fixtureIterator = new ArrayList<Object>(fixtures.values()).iterator();
          while (fixtureIterator.hasNext()) {
            Entity entity = (Handle) fixtureIterator.next();
            if (entity instanceof SdkLightGroup) {
              Iterator sourceIterator = ((SdkLightGroup) entity).members.iterator();
              while (sourceIterator.hasNext()) {
                for (Light lamp : ((SdkLightInfo) sourceIterator.next()).lights) {
                  lamp.lightState = LocalBridgeDelegator.mergeLightState(lamp.lightState, successes, lightState);
                }
              }
              fixtures.put(entity.alias, entity);
            }
          }
          bridgeCache.resourceLinks = fixtures;
          updateProxy = true;
        } else {
          ItemGroup group = (ItemGroup) bridgeCache.groups.get(groupId);
          if (group == null) {
            // An unknown group id leaves the cache as it is and raises no cache event, but the
            // success map and finished signal are still delivered.
            updateProxy = false;
          } else {
            Map lights = bridgeCache.lights;
            Map updatedLights = new HashMap<>();
            // The lights are first copied into a map keyed by alias, so the ids in group.entries
            // are looked up by alias.
            Iterator lightIterator = new ArrayList<Object>(lights.values()).iterator();
            while (lightIterator.hasNext()) {
              Entity entity = (Light) lightIterator.next();
              updatedLights.put(entity.alias, entity);
            }
            for (String lightId : group.entries) {
              Light lamp = (Light) updatedLights.get(lightId);
              if (lamp != null) {
                lamp.lightState = LocalBridgeDelegator.mergeLightState(lamp.lightState, successes, lightState);
                updatedLights.remove(lightId);
                updatedLights.put(lightId, lamp);
                continue;
              }
              // Not a plain light: look for it among the sources of multi-source fixtures
              for (Handle fixture : (List<Handle>) bridgeCache.getResourceLinkList()) {
                if (fixture instanceof SdkLightGroup) {
                  Iterator sourceIterator = ((SdkLightGroup) fixture).members.iterator();
                  while (sourceIterator.hasNext()) {
                    for (Light sourceLamp : ((SdkLightInfo) sourceIterator.next()).lights) {
                      if (sourceLamp.alias.equals(lightId)) {
                        sourceLamp.lightState = LocalBridgeDelegator.mergeLightState(sourceLamp.lightState, successes, lightState);
                      }
                    }
                  }
                }
              }
            }
            bridgeCache.lights = updatedLights;
            updateProxy = true;
          }
        }

        // The cache event goes out before the listener receives the success map and finished
        // signal.
        if ((updateProxy) && 
          (callback != null)) callback.notifyResourceChanged(ErrorCodes.LIGHTS_CACHE_UPDATED.intValue(), cache);

        if (callback != null) {
          callback.notifyMap(listener, successes, errors);
          callback.notifyFinished(listener);
        }

      }

    }
    catch (Exception exception)
    {
      // Any exception is reported as 42. Light states already changed before the failure stay
      // changed.
      if (callback != null) callback.notifyIndexedError(listener, 42, exception.getMessage());
    }
  }

  final LocalBridgeDelegator connection;
  final LightState lightState;
  final String groupId;
  final HueEventNotifier callback;
  final GroupCallback listener;
  final PortalGateway cache;
}
