/*
 * Runs one heartbeat read, and only for a PortalGateway whose delegator is a LocalBridgeDelegator;
 * any other API returns at once. A null response marks the bridge lost and announces its removal
 * once, and the next answer clears the flag and announces the bridge again before that answer is
 * processed. An answer starting with "[" is handled as an error list. Any other answer is loaded
 * into a fresh BridgeCache, and only the sections whose text differs from the previous read are
 * copied into the gateway's cache. Their codes are then sent to the listeners. lost and lastRead
 * belong to the task instance and persist between its runs.
 */
package com.philips.lighting.hue.sdk.heartbeat;

import a.a.a.c;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.ErrorCodes;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.serialisation.ResponseSerializer;
import com.philips.lighting.hue.sdk.localbridge.BridgeConnector;
import com.philips.lighting.hue.sdk.localbridge.HttpClient2;
import com.philips.lighting.hue.sdk.localbridge.LocalBridgeDelegator;
import com.philips.lighting.hue.sdk.notification.event.ActionExecutor;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.notification.event.NotifyBridgeRemovedTask;
import com.philips.lighting.hue.sdk.notification.event.NotifyResourceTask;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.LightApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * One heartbeat: reads the full state or one resource list of a local bridge, puts what changed
 * since the last read into the bridge's cache and reports the changed caches (cache-update codes)
 * to the SDK listeners. A bridge that stops answering is reported lost, and found again when it
 * answers.
 */
public final class HeartbeatTask extends TimerTask {
    /**
     * SECTIONS and CODES are parallel arrays: a change in SECTIONS[i] reports CODES[i]. For
     * example, "scenes" at index 4 reports errorCode1144, so reordering one array without the
     * other mislabels the changes.
     */
    private static final String[] SECTIONS = {"lights", "groups", "config", "schedules", "scenes", "sensors", "rules"};
    private static final Integer[] CODES = {ErrorCodes.errorCode1140, ErrorCodes.errorCode1141, ErrorCodes.errorCode1142,
            ErrorCodes.errorCode1143, ErrorCodes.errorCode1144, ErrorCodes.errorCode1145, ErrorCodes.errorCode1146};

    private final LightApi api;
    private final HeartbeatType type;
    /**
     * Holds each section's text as last applied. On a task's first run every section present
     * counts as changed.
     */
    private final Map<String, String> lastRead = new HashMap<>();
    /**
     * Keeps the removal and the re-announce to one notification each per loss.
     */
    private boolean lost;

    public HeartbeatTask(LightApi api, HeartbeatType type) {
        this.api = api;
        this.type = type;
    }

    public HeartbeatType getType() {
        return type;
    }

    @Override
    public void run() {
        if (!(api instanceof PortalGateway) || !(((PortalGateway) api).delegator instanceof LocalBridgeDelegator)) return;
        PortalGateway gateway = (PortalGateway) api;
        LocalBridgeDelegator delegator = (LocalBridgeDelegator) gateway.delegator;
        HueEventNotifier notifier = HueEventNotifier.getInstance();
        try {
            String url = delegator.getBaseUrl().append(type.resource).toString();
            // With FULL_CONFIG the resource is "", so a trailing slash left after the base URL is
            // dropped.
            if (url.endsWith("/")) url = url.substring(0, url.length() - 1);
            String response = new HttpClient2().get(url);
            // HttpClient2 returns error-status bodies as text, so null here means a failed
            // connection, a failed read or a missing stream, not an HTTP error.
            if (response == null) {
                if (!lost) {
                    lost = true;
                    AccessPoint2 point = new AccessPoint2();
                    point.setId(delegator.getIpAddress());
                    point.setIpAddress(delegator.getUsername());
                    Device2 device = gateway.cache.bridgeInfo;
                    if (device != null) point.setMacAddress(device.macAddress);
                    new ActionExecutor(new NotifyBridgeRemovedTask(notifier, point)).execute(null);
                }
                // A lost bridge leaves the cache and lastRead untouched.
                return;
            }
            // On recovery the bridge is announced first, and the same response is then processed
            // as usual.
            if (lost) {
                lost = false;
                new ActionExecutor(new NotifyResourceTask(notifier, api)).execute(null);
            }
            if (response.trim().startsWith("[")) {
                // An error list, such as an unauthorized user.
                List errors = ResponseSerializer.getErrors(response);
                // Code 22 is sent only for a non-empty error list; either way the run ends without
                // updating the cache.
                if (!errors.isEmpty()) notifier.notifyError(22, "Heartbeat read failed");
                return;
            }
            // A single-resource answer is wrapped under its resource key, for example under
            // "lights" for LIGHTS, so that update finds it at the same key as in a full state.
            c state = type == HeartbeatType.FULL_CONFIG ? new c(response) : new c().a(type.resource, new c(response));
            List<Integer> changed = update(gateway.cache, state);
            if (!changed.isEmpty()) notifier.notifyResourcesChanged(changed, api);
        } catch (RuntimeException e) {
            Logger.error("HeartbeatTask", "Heartbeat failed: " + e);
        }
    }

    /**
     * The whole state is loaded into a throwaway cache first. Only the changed sections are then
     * swapped into the live cache, while holding its lock, so readers never see a half-loaded
     * section.
     */
    private List<Integer> update(BridgeCache cache, c state) {
        BridgeCache fresh = new BridgeCache();
        BridgeConnector.loadCache(fresh, state);
        List<Integer> changed = new ArrayList<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            String section = SECTIONS[i];
            // A section missing from the state is left alone, so a single-resource read touches
            // only its own section.
            if (!state.g(section)) continue;
            String json = String.valueOf(state.m(section));
            // An unchanged section reports no code and keeps the cache's current objects.
            if (json.equals(lastRead.get(section))) continue;
            lastRead.put(section, json);
            synchronized (cache) {
                switch (section) {
                    // Both lights and groups replace resourceLinks, so a change in either one
                    // refreshes the links.
                    case "lights": cache.lights = fresh.lights; cache.resourceLinks = fresh.resourceLinks; break;
                    case "groups": cache.groups = fresh.groups; cache.resourceLinks = fresh.resourceLinks; break;
                    case "schedules": cache.schedules = fresh.schedules; break;
                    case "scenes": cache.scenes = fresh.scenes; break;
                    case "sensors": cache.sensors = fresh.sensors; break;
                    case "rules": cache.rules = fresh.rules; break;
                    // This branch handles "config": the bridge info is read from the whole state,
                    // and the previous username is carried over onto it. When deserialize gives
                    // null, the old info stays, yet the section still counts as changed.
                    default:
                        Device2 device = SerializerRegistry.getInstance().getConfigurationSerializer().deserialize(state);
                        if (device != null) {
                            if (cache.bridgeInfo != null) device.username = cache.bridgeInfo.username;
                            cache.bridgeInfo = device;
                        }
                }
            }
            changed.add(CODES[i]);
        }
        return changed;
    }
}
