/*
 * Connects to a local bridge over plain HTTP and turns its full-state response into a
 * PortalGateway whose BridgeCache holds lights, groups, schedules, scenes, sensors, rules and
 * resource links. createBridge builds one c object from the response text and passes that same
 * object to every load step in a fixed order. It then prunes groups and lights, checks for a
 * duplicate and registers the gateway with the BridgeManager; loadCache repeats the fill-and-prune
 * order for a cache that already exists. HTTP and parse failures are not thrown but reported by
 * numeric code through the shared HueEventNotifier singleton. connect only checks preconditions
 * and then hands the lookup to a BridgeLookup thread.
 */
package com.philips.lighting.hue.sdk.localbridge;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.BridgeManager;
import com.philips.lighting.hue.sdk.bridge.api.BridgeCache;
import com.philips.lighting.hue.sdk.bridge.api.PortalGateway;
import com.philips.lighting.hue.sdk.clip.ConfigurationSerializer;
import com.philips.lighting.hue.sdk.clip.GroupSerializer;
import com.philips.lighting.hue.sdk.clip.LightSerializer;
import com.philips.lighting.hue.sdk.clip.RuleSerializer;
import com.philips.lighting.hue.sdk.clip.SceneSerializer;
import com.philips.lighting.hue.sdk.clip.ScheduleSerializer;
import com.philips.lighting.hue.sdk.clip.SensorSerializer;
import com.philips.lighting.hue.sdk.timer.PeriodicTask;
import com.philips.lighting.hue.sdk.notification.event.HueEventNotifier;
import com.philips.lighting.hue.sdk.serializers.SerializerRegistry;
import com.philips.lighting.model.Device2;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.Light;
import com.philips.lighting.model.Scene;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.SdkLightGroup;
import com.philips.lighting.model.handle.SdkLightInfo;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;
import a.a.a.c;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public final class BridgeConnector {
	/**
	 * Public and initially null; nothing in this class assigns or reads it.
	 */
	public PeriodicTask listener = null;
	
	/**
	 * Fetches the full state at /api/<userName>. With a null ip no URL is built, and httpGet
	 * returns null without sending a request; a null userName is not checked and is concatenated
	 * as the text "null".
	 */
	public static String getApiResource(String userName, String ip) {
		// Build the Base URL of the bridge
		String baseUrl = null;
		if (ip != null) {
			baseUrl = "http://" + ip + "/api/" + userName;
		}

		String apijs = httpGet(baseUrl);
		return apijs;
	}
	
	/**
	 * Same request as getApiResource, but for the /groups sub-path, and it returns null before any
	 * request when either argument is null.
	 */
	public static String fetchGroups(String userName, String ip) {
		// Build the Base URL of the bridge

		if(userName == null) {
			return null;
		}
		if(ip == null) {
			return null;
		}

		String baseUrl = null;
		if (ip != null) {
			baseUrl = "http://" + ip + "/api/" + userName + "/groups";
		}

		return httpGet(baseUrl);
	}
	

	/**
	 * Returns the response body, or null for a null or empty path or when the request throws. Only
	 * the thrown case notifies code 42 with the exception message, and only when a notifier
	 * instance exists.
	 */
	public static String httpGet(String path) {
		if(path == null || path.isEmpty()) {
			return null;
		}
		HueEventNotifier notifier;

		try {
			HttpClient2 client = new HttpClient2();
			String result = client.get(path);
			return result;

		} catch (Exception e) {
			notifier = HueEventNotifier.instance;
			if(notifier != null)
			{
				notifier.notifyError(42, e.getMessage());
			}
		}
		return null;
	}
	


	/**
	 * Returns the new gateway, or null in two cases: the bridge's IP is already registered (code
	 * 27), or any step throws (code 45). The registry's time zone and local time are set from the
	 * c object before the configuration or any resource is deserialized.
	 */
	public static PortalGateway createBridge(String apijs, String bridgeName) 
	{
		PortalGateway bridge = null;
		try 
		{
			c parser = new c(apijs);
			SerializerRegistry serializersRegistry = SerializerRegistry.getInstance();
			
			ConfigurationSerializer bcs = serializersRegistry.getConfigurationSerializer();
			serializersRegistry.setTimeZoneAndLocalTime(bcs.getTimeZone(parser), bcs.getLocalTime(parser));
			
			// Parse the device configuration
			Device2 configuration = null;
			ConfigurationSerializer serializer = serializersRegistry.getConfigurationSerializer();
			// configuration is dereferenced next for its ipAddress, so a null result here ends in
			// the catch block and the code 45 report.
			configuration = serializer.deserialize(parser);
			
			// Load bridge cache with device only
			LocalBridgeDelegator localBridgeDelegator = new LocalBridgeDelegator(configuration.ipAddress, bridgeName);
			bridge = new PortalGateway(localBridgeDelegator);
			BridgeCache bridgeCache = bridge.cache;

			// Only an empty cache takes the parsed configuration. Its username is then set
			// with bridgeName.
			if (bridgeCache.bridgeInfo == null)
			{
				configuration.username = bridgeName;
				bridgeCache.bridgeInfo = configuration;
			}
			
			// Load the bridge cache with the resources of the bridge
			load_lights_only(bridgeCache, parser, serializersRegistry);
			load_groups_only(bridgeCache, parser, serializersRegistry);
			// Runs after bridgeInfo has been set above, so the schedule serializer receives that
			// configuration's apiVersion.
			load_schedules_only(bridgeCache, parser, serializersRegistry);
			load_scenes_only(bridgeCache, parser, serializersRegistry);
			load_sensors_only(bridgeCache, parser, serializersRegistry);
			load_rules_only(bridgeCache, parser, serializersRegistry);
			load_resource_links_only(bridgeCache, parser, serializersRegistry);
			

			// Drop luminaire groups and lights that are part of a light group
			pruneLuminaires(bridgeCache);
			
            // The duplicate check compares bridge IP addresses and runs after the whole cache is built. A
            // second connect therefore still pays for the full parse. This path returns before the
            // code 45 report below.
            if (isBridgeConnected(configuration.ipAddress))
            {
        		HueEventNotifier notifier = HueEventNotifier.instance;
        		if(notifier != null)
				{
					notifier.notifyError(27, "You can not connect to a bridge which is already connected");
				}
				return null;
            }
			
			
			// When no BridgeManager exists the gateway is still returned but not registered, so a
			// later isBridgeConnected call will not find it.
			BridgeManager bm = BridgeManager.peekInstance();
			if (bm != null) 
			{
				bm.addBridge(bridge);
			}
		} 
		catch (Exception e1) 
		{
			e1.printStackTrace();
			// Any exception discards the partly built gateway, which leads to the code 45
			// notification below.
			bridge = null;
		}
		if (bridge == null) 
		{
    		HueEventNotifier notifier = HueEventNotifier.instance;
    		if(notifier != null)
			{
				notifier.notifyError(45, "Unsupported Response from Bridge");
			}
		}
		return bridge;
	}
	
	
	/**
	 * Fills an empty cache with the resources of a full-state response, as createBridge does.
	 */
	public static void loadCache(BridgeCache bridgeCache, c parser) {
		// Unlike createBridge, this sets neither bridgeInfo nor the registry's time zone, so
		// schedules get whatever apiVersion the cache already holds, or null.
		SerializerRegistry serializersRegistry = SerializerRegistry.getInstance();
		load_lights_only(bridgeCache, parser, serializersRegistry);
		load_groups_only(bridgeCache, parser, serializersRegistry);
		load_schedules_only(bridgeCache, parser, serializersRegistry);
		load_scenes_only(bridgeCache, parser, serializersRegistry);
		load_sensors_only(bridgeCache, parser, serializersRegistry);
		load_rules_only(bridgeCache, parser, serializersRegistry);
		load_resource_links_only(bridgeCache, parser, serializersRegistry);
		pruneLuminaires(bridgeCache);
	}

	/**
	 * Keys lights by alias, so with duplicate aliases the later light in the list wins. A null
	 * list or a non-empty cache map leaves the cache untouched, although the serializer still
	 * deserializes everything.
	 */
	private static void load_lights_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry) 
	{
		LightSerializer serializer = serializersRegistry.getLightSerializer();
		if (serializer != null) {
			List<Light> lightList = serializer.deserializeAll(parser);
			if (bridgeCache.lights.isEmpty() && lightList != null) {
				Map<String, Light> lightMap = new HashMap<String, Light>();
				for (Light light : lightList) {
					lightMap.put(light.alias, light);
				}
				bridgeCache.lights = lightMap;
			}
		}
	}
	
	/**
	 * Same fill rule as for lights, keyed by group alias.
	 */
	private static void load_groups_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry) 
	{
		GroupSerializer serializer = serializersRegistry.getGroupSerializer();
		if (serializer != null) {
			List<ItemGroup> groupList = serializer.deserialize(parser);
			if (bridgeCache.groups.isEmpty() && groupList != null) {
				Map<String, ItemGroup> groupMap = new HashMap<String, ItemGroup>();
				for (ItemGroup group : groupList) {
					groupMap.put(group.alias, group);
				}
				bridgeCache.groups = groupMap;
			}
		}
	}
	
	/**
	 * Passes the cached bridge apiVersion to the schedule serializer, or null when no bridgeInfo
	 * is set; the fill rule is the same as for lights.
	 */
	private static void load_schedules_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry)
	{
		ScheduleSerializer serializer = serializersRegistry.getScheduleSerializer();
		if (serializer != null) {
			List<Schedule> schedules = serializer.deserialize(parser,
					bridgeCache != null && bridgeCache.bridgeInfo != null ? bridgeCache.bridgeInfo.apiVersion : null);
			if (bridgeCache.schedules.isEmpty() && schedules != null) {
				Map<String, Schedule> map = new HashMap<String, Schedule>();
				for (Schedule obj : schedules) {
					map.put(obj.alias, obj);
				}
				bridgeCache.schedules = map;
			}
		}
	}
	
	/**
	 * Scenes are keyed by id rather than by alias, unlike the other resources.
	 */
	private static void load_scenes_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry)
	{
		SceneSerializer serializer = serializersRegistry.getSceneSerializer();
		if (serializer != null) {
			List<Scene> scenes = serializer.deserialize(parser);
			if (bridgeCache.scenes.isEmpty() && scenes != null) {
				Map<String, Scene> map = new HashMap<String, Scene>();
				for (Scene obj : scenes) {
					map.put(obj.id, obj);
				}
				bridgeCache.scenes = map;
			}
		}
	}
	
	private static void load_sensors_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry)
	{
		SensorSerializer serializer = serializersRegistry.getSensorSerializer();
		if (serializer != null) {
			List<SensorResource> sensors = serializer.deserialize(parser);
			if (bridgeCache.sensors.isEmpty() && sensors != null) {
				Map<String, SensorResource> map = new HashMap<String, SensorResource>();
				for (SensorResource obj : sensors) {
					map.put(obj.alias, obj);
				}
				bridgeCache.sensors = map;
			}
		}
	}
	
	private static void load_rules_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry)
	{
		RuleSerializer serializer = serializersRegistry.getRuleSerializer();
		if (serializer != null) {
			List<Rule> rules = serializer.deserialize(parser);
			if (bridgeCache.rules.isEmpty() && rules != null) {
				Map<String, Rule> map = new HashMap<String, Rule>();
				for (Rule obj : rules) {
					map.put(obj.alias, obj);
				}
				bridgeCache.rules = map;
			}
		}
	}
	
	/**
	 * Loads only when the light serializer reports supportsFilter. Lights and groups are
	 * deserialized a second time from the same c object and merged by mergeLists, and the result
	 * is keyed by alias.
	 */
	private static void load_resource_links_only(BridgeCache bridgeCache, c parser, SerializerRegistry serializersRegistry)
	{
		LightSerializer lightSerializer = serializersRegistry.getLightSerializer();
		GroupSerializer groupSerializer = serializersRegistry.getGroupSerializer();
		if (lightSerializer != null && groupSerializer!= null) 
		{
			if(lightSerializer.supportsFilter()) {
				List<Light> lightList = lightSerializer.deserializeAll(parser);
				List<ItemGroup> groupList = groupSerializer.deserialize(parser);
				List<Handle> resourceLinks = lightSerializer.mergeLists(lightList, groupList);
				if (bridgeCache.resourceLinks.isEmpty() && resourceLinks != null) {
					Map<String, Handle> groupMap = new HashMap<String, Handle>();
					for (Handle group : resourceLinks) {
						groupMap.put(group.alias, group);
					}
					bridgeCache.resourceLinks = groupMap;
				}
			}
		}
	}

	/**
	 * Two passes. The first drops groups titled "Luminaire" or "LightSource" and keeps groups with
	 * a null title. The second drops every light whose alias matches a light listed in any
	 * SdkLightGroup member. Example: a member listing a light with alias "3" removes the lights
	 * entry with alias "3", whatever its map key. Iterator.remove lets both maps shrink while they
	 * are walked.
	 */
	@SuppressWarnings("unchecked")
	private static void pruneLuminaires(BridgeCache bridgeCache) {
		Iterator<?> it = bridgeCache.groups.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<String, ItemGroup> entry = (Map.Entry<String, ItemGroup>) it
					.next();

			if (entry.getValue().title == null) {
				continue;
			}
			if (entry.getValue().title.equals("Luminaire")
					|| entry.getValue().title.equals("LightSource")) {
				it.remove();
			}
		}

		Iterator<?> it2 = null;
		for (Handle resource : (List<Handle>) bridgeCache.getResourceLinkList()) {
			if (resource instanceof SdkLightGroup) {
				for (SdkLightInfo lightInfo : ((SdkLightGroup) resource).members) {
					for (Object light : lightInfo.lights) {
						Light item = (Light) light;
						if (item != null) {
							// The whole lights map is rescanned for each member light, so the work
							// grows as member lights times cached lights.
							it2 = bridgeCache.lights.entrySet().iterator();
							while (it2.hasNext()) {
								Map.Entry<String, Light> entry2 = (Map.Entry<String, Light>) it2
										.next();
								if (entry2.getValue().alias.equals(item.alias)) {
									it2.remove();
								}

							}
						}
					}
				}
			}
		}
	}
	
	public final void connect(AccessPoint2 accessPoint) {
		// Without a notifier instance the method returns silently and reports nothing.
		HueEventNotifier notifier = HueEventNotifier.instance;
		if (notifier == null) {
			return;
		}
		
		if (accessPoint == null) {
			notifier.notifyError(44, "Data not found");
			return;
		}
		
		// Uses the access point id as the IP address to compare against registered bridges.
		if (BridgeConnector.isBridgeConnected(accessPoint.id)) {
			notifier.notifyError(27, "You can not connect to a bridge which is already connected");
			
			return;
		}
		
		// The lookup runs on its own thread, so connect returns before any connection result is
		// known.
		Thread thread = new BridgeLookup(this, accessPoint, notifier);
		thread.start();
	}
	
	/**
	 * Check if a bridge is connected
	 * 
	 * @param userName
	 *            the identifier of the bridge to look for.
	 * @return true if it is connected
	 */
	private static boolean isBridgeConnected(String userName) {
		// Matches on the cached IP address. Returns false when no BridgeManager exists.
		BridgeManager bridgeManager = BridgeManager.peekInstance();
		if (bridgeManager != null) {
			for(Object bridge : bridgeManager.getBridges()) {
				// Each registered bridge is cast to LightApi, so every entry from getBridges must
				// be one; the first IP match returns true.
				if(((LightApi) bridge).getRepository().getDevice().ipAddress.equals(userName)) {
					return true;
				}
			}
		}
		return false;
	}
}
