/*
 * Connects to bridges through the portal. It checks that a bridge isn't already registered,
 * fetches its description, and turns that JSON into a PortalGateway whose BridgeCache is filled
 * from the same document. authenticate hands the work to a BridgeInfoFetcher thread that receives
 * this manager; fetchBridgeInfo, isBridgeOnline and loadBridge perform the request, the status
 * check and the cache building. getToken supplies the portal token: either the BridgeManager host
 * address, or one random value generated once per manager. Failures are reported through the
 * Notifier singleton with numeric codes, and the methods then return null.
 */
package com.philips.lighting.hue.bridge.api.impl;

import a.a.a.b;
import a.a.a.c;
import com.philips.lighting.hue.bridge.api.NameValuePair;
import com.philips.lighting.hue.auth.BridgeManager;
import com.philips.lighting.hue.notify.Notifier;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.hue.sdk.clip.SceneSerializer;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.hue.sdk.clip.SensorSerializer;
import com.philips.lighting.hue.sdk.clip.WhitelistSerializer;
import com.philips.lighting.hue.sdk.localbridge.BridgeConnector;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.hue.sdk.util.log.Logger;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class PortalManager
{
    /**
     * Kept after the first generation, so every later getToken call without a host address returns
     * the same value.
     */
    public String generatedToken;
    public String logTag = "PHPortalInternal";

    /**
     * Reports error 51 for a null bridgeId, and 27 when a registered bridge's unique id equals
     * pair.name ignoring case; both stay silent when no Notifier exists. The duplicate check uses
     * pair.name, while bridgeId only gates the call and is passed on.
     */
    public final void authenticate(final NameValuePair pair, final String bridgeId)
    {
        final Notifier dispatcher = Notifier.instance;
        if (bridgeId == null)
        {
            if (dispatcher != null)
            {
                dispatcher.notifyError(51, "Authentication failed");
            }
        }
        else
        {
            boolean alreadyConnected = false;
            BridgeManager bridgeManager = BridgeManager.instance;
            if (bridgeManager != null)
            {
                for (LightApi remoteGateway : (List<LightApi>) bridgeManager.bridges)
                {
                    // Each registered bridge must expose a device whose unique id is non-null, and
                    // pair must be non-null, or this comparison throws.
                    final String bridgeUniqueId = remoteGateway.getRepository().getDevice().getUniqueId();
                    if (bridgeUniqueId.equalsIgnoreCase(pair.name))
                    {
                        alreadyConnected = true;
                        break;
                    }
                }
            }

            if (alreadyConnected)
            {
                if (dispatcher != null)
                {
                    dispatcher.notifyError(27, "You can not connect to a bridge which is already connected");
                }
            }
            else
            {
                // The fetch runs on its own thread, so authenticate returns before any result or
                // error is known.
                new BridgeInfoFetcher(this, pair, bridgeId, dispatcher).start();
            }

        }
    }

    /**
     * Requests baseUrl + "/api/getbridge?bridgeid=" + bridgeId + "&token=" + encoded token;
     * bridgeId is inserted unencoded, while a token "a b" becomes "a+b". Returns null when
     * BridgeManager is absent or the request fails; otherwise it returns the body, whatever its
     * status.
     */
    public static String fetchBridgeInfo(final String bridgeId, final String token)
    {
        String responseWrapper = null;
        try
        {
            final String encodedToken = URLEncoder.encode(token, "utf-8");
            BridgeManager bridgeManager = BridgeManager.instance;
            if (bridgeManager != null)
            {
                String baseUrl = bridgeManager.baseUrl;

                StringBuffer buff = new StringBuffer();
                buff.append(baseUrl).append("/api/getbridge?bridgeid=").append(bridgeId).append("&token=").append(encodedToken);
                responseWrapper = new PortalHttpClient().httpGet(buff.toString());
            }
        }
        catch (Exception exception)
        {
            if (Logger.isEnabled())
            {
                exception.printStackTrace();
            }
        }

        return responseWrapper;
    }

    /**
     * Parse failures are swallowed, leaving code 0 and a null message; a failure after the code
     * was read keeps that code with a null message. The method never returns null.
     */
    public static PortalError parseError(final String jsonString)
    {
        String message = null;
        int code = 0;
        try
        {
            final c json = new c(jsonString);
            code = json.k("code");
            message = json.n("message");
        }
        catch (b ex)
        {
        }

        PortalError error = new PortalError();
        error.code = code;
        error.message = message;

        return error;
    }

    /**
     * Has no catch of its own, so a failure to read the flag propagates; inside loadBridge it ends
     * as error 45.
     */
    public final boolean isBridgeOnline(final String bridgeInfo)
    {
        final c json = new c(bridgeInfo);
        boolean isOnline = json.j("bridgeIsOnline");
        Logger.debug(logTag, "Bridge Status:" + isOnline);
        return isOnline;
    }

    /**
     * Requires BridgeManager.instance to be set, since hostAddress is read without a null check; a
     * non-empty host address is returned as the token on every call.
     */
    public final String getToken()
    {
        String token = null;
        BridgeManager bridgeManager = BridgeManager.instance;
        if (!bridgeManager.hostAddress.isEmpty())
        {
            token = bridgeManager.hostAddress;
        }
        else
        {
            if (this.generatedToken == null)
            {
                final Random random = new SecureRandom();
                final String AB = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                String sb = "";
                // Builds 16 characters from the 62-symbol alphabet, then reads their bytes as one
                // positive number printed in hex. In an ASCII-compatible default charset every
                // byte is at least 0x30, so the token is exactly 32 hex digits; a first character
                // "a" starts it with "61".
                for (int i = 0; i < 16; ++i)
                {
                    sb += AB.charAt(random.nextInt(AB.length()));
                }
                this.generatedToken = String.format("%032x", new BigInteger(1, sb.getBytes()));
            }
            token = this.generatedToken;

        }
        return token;
    }
    /**
     * Form-encodes as UTF-8 and then restores the RFC 3986 style: "a b!" becomes "a+b%21" and then
     * "a%20b!". If encoding failed, the input would be returned unchanged.
     */
    public static String urlEncode(String value)
    {
        try
        {
            value = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~");
        }
        catch (UnsupportedEncodingException err)
        {
        }

        return value;
    }

    /**
     * Null input returns null with no notification. An offline bridge reports 83, and any other
     * failure reports 45; both return null. On success the gateway is also registered with
     * BridgeManager when that singleton exists.
     */
    public final PortalGateway loadBridge(final String bridgeInfo, final String bridgeId)
    {
        PortalGateway paBridge = null;
        if (bridgeInfo == null)
        {
            return paBridge;
        }
        final Notifier dispatcher = Notifier.instance;
        try
        {
            final c json = new c(bridgeInfo);
            final SerializerRegistry sdkManager = SerializerRegistry.getInstance();
            // Sets the registry's time zone and local time from this document before any
            // deserialize call below runs.
            sdkManager.setTimeZoneAndLocalTime(sdkManager.getConfigurationSerializer().getTimeZone(json), sdkManager.getConfigurationSerializer().getLocalTime(json));
            final Device2 device = sdkManager.getConfigurationSerializer().deserialize(json);

            // A missing unique id is replaced by the bridgeId argument.
            if (device.getUniqueId() == null)
            {
                device.setUniqueIdOverride(bridgeId);
            }

            // The status check runs after the device is parsed; it returns directly, so error 45
            // is not sent as well.
            if (!this.isBridgeOnline(bridgeInfo))
            {
                if (dispatcher != null)
                {
                    dispatcher.notifyError(83, "Bridge is Offline");
                }
                return null;
            }

            BridgeClientImpl bridgeApi = null;

            // A version that isn't a plain decimal int makes parseInt throw, which ends as error
            // 45.
            if (Integer.parseInt(device.version) <= 1005215)
            {
                bridgeApi = new BridgeClientImpl();
            }
            else
            {
                bridgeApi = new BridgeClientImpl();
            }

            paBridge = new PortalGateway(bridgeApi, (byte) 0);

            final BridgeCache repos = paBridge.cache;

            // An already-set bridgeInfo is kept; the whitelist and schedule steps below read its
            // apiVersion, so it has to be set before them.
            if (repos.bridgeInfo == null)
            {
                repos.bridgeInfo = device;
            }

            final LightSerializer lightsParser = SerializerRegistry.getInstance().getLightSerializer();
            if (lightsParser != null)
            {
                final List lights = lightsParser.deserializeAll(json);
                // Each cache map is filled only when it is still empty and the parser returned a
                // list; entries are keyed by alias, and a repeated alias keeps the later entry.
                if (repos.lights.isEmpty() && lights != null)
                {
                    final Map<String, Light> map = new HashMap<String, Light>();
                    final Iterator iterator = lights.iterator();
                    while (iterator.hasNext())
                    {
                        final Light light = (Light) iterator.next();
                        map.put(light.alias, light);
                    }
                    repos.lights = map;
                }
            }
            // Each loader does nothing when its serializer is missing; an exception from any of
            // them aborts the whole load.
            loadGroups(repos, json);
            loadWhitelist(repos, json);
            loadScenes(repos, json);
            loadSchedules(repos, json);
            loadRules(repos, json);
            // The maps still empty, and the luminaires with their light sources (resource links),
            // which then leave the plain groups and lights: the shape of a local bridge's cache and
            // of the portal heartbeat's.
            BridgeConnector.loadCache(repos, json);
            if (BridgeManager.instance != null)
            {
                // Registration happens only after every load step succeeded, so an exception
                // earlier leaves nothing added.
                BridgeManager.instance.addBridge(paBridge);
            }
        }
        catch (Exception exception)
        {
            // Any exception, including from the loaders or BridgeConnector.loadCache, discards the
            // partly built gateway.
            paBridge = null;
        }
        if (paBridge == null && dispatcher != null)
        {
            dispatcher.notifyError(45, "Unsupported Response from Bridge");
        }
        return paBridge;
    }
    
    /**
     * Fills groups only when the cache has none yet, keyed by alias.
     */
    private static void loadGroups(final BridgeCache repos, final c json)
    {
        final GroupSerializer groupsParser = SerializerRegistry.getInstance().getGroupSerializer();
        if (groupsParser != null)
        {
            final List<ItemGroup> groups = groupsParser.deserialize(json);
            if (repos.groups.isEmpty() && groups != null)
            {
                final Map<String, ItemGroup> map = new HashMap<String, ItemGroup>();
                final Iterator iterator = groups.iterator();
                while (iterator.hasNext())
                {
                    final ItemGroup group = (ItemGroup) iterator.next();
                    map.put(group.alias, group);
                }
                repos.groups = map;
            }
        }
    }

    /**
     * Stores the parsed entries in the cache's sensors map, keyed by alias, passing the bridge's
     * apiVersion to the parser.
     */
    private static void loadWhitelist(final BridgeCache repos, final c json)
    {
        final WhitelistSerializer whitelistParser = SerializerRegistry.getInstance().getWhitelistSerializer();
        if (whitelistParser != null)
        {
            final List<SensorResource> whitelists = whitelistParser.deserializeEntries(json, repos.bridgeInfo.apiVersion);
            if (repos.sensors.isEmpty() && whitelists != null)
            {
                final Map<String, SensorResource> map = new HashMap<String, SensorResource>();
                final Iterator iterator = whitelists.iterator();
                while (iterator.hasNext())
                {
                    final SensorResource whitelist = (SensorResource) iterator.next();
                    map.put(whitelist.alias, whitelist);
                }
                repos.sensors = map;
            }
        }
    }

    /**
     * Scenes are keyed by id rather than by alias, again only into an empty map.
     */
    private static void loadScenes(final BridgeCache repos, final c json)
    {
        final SceneSerializer scenesParser = SerializerRegistry.getInstance().getSceneSerializer();
        if (scenesParser != null)
        {
            final List<Scene> scenes = scenesParser.deserialize(json);
            if (repos.scenes.isEmpty() && scenes != null)
            {
                final Map<String, Scene> map = new HashMap<String, Scene>();
                for (final Scene scene : scenes)
                {
                    map.put(scene.id, scene);
                }
                repos.scenes = map;
            }
        }
    }

    /**
     * Reads repos.bridgeInfo.apiVersion, so bridgeInfo must already be set when this runs.
     */
    private static void loadSchedules(final BridgeCache repos, final c json)
    {
        final ScheduleSerializer schedulesParser = SerializerRegistry.getInstance().getScheduleSerializer();
        if (schedulesParser != null)
        {
            List<Schedule> schedules = schedulesParser.deserialize(json, repos.bridgeInfo.apiVersion);
            if (repos.schedules.isEmpty() && schedules != null)
            {
                final Map<String, Schedule> map = new HashMap<String, Schedule>();
                final Iterator iterator = schedules.iterator();
                while (iterator.hasNext())
                {
                    final Schedule schedule = (Schedule) iterator.next();
                    map.put(schedule.alias, schedule);
                }
                repos.schedules = map;
            }
        }
    }

    /**
     * Rules follow the same empty-map-only rule, keyed by alias.
     */
    private static void loadRules(final BridgeCache repos, final c json)
    {
        final RuleSerializer rulesParser = SerializerRegistry.getInstance().getRuleSerializer();
        if (rulesParser != null)
        {
            final List<Rule> rules = rulesParser.deserialize(json);
            if (repos.rules.isEmpty() && rules != null)
            {
                final Map<String, Rule> map = new HashMap<String, Rule>();
                final Iterator iterator = rules.iterator();
                while (iterator.hasNext())
                {
                    final Rule rule = (Rule) iterator.next();
                    map.put(rule.alias, rule);
                }
                repos.rules = map;
            }
        }
    }
}
