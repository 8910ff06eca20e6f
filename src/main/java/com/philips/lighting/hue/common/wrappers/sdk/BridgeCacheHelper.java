package com.philips.lighting.hue.common.wrappers.sdk;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.StringListListener;
import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.ResourceStatus;
import com.philips.lighting.model.ItemGroup;
import com.philips.lighting.model.LightApi;
import com.philips.lighting.model.Schedule;
import com.philips.lighting.model.handle.Handle;
import com.philips.lighting.model.handle.PlaceholderHandle;
import com.philips.lighting.model.rule.Rule;
import com.philips.lighting.sensor.SensorResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static helpers that read the connected bridge's repository caches. Most lookups return an empty
 * collection, null, false or -1 when no bridge is available, instead of throwing.
 */
public final class BridgeCacheHelper {

	/**
	 * Reads the repository's lights map.
	 */
	public static final MapExtractor defaultExtractor = new LightMapExtractor();

	private static final MapExtractor 	sensorMapExtractor = new SensorMapExtractor();
	private static final MapExtractor 	groupMapExtractor = new GroupMapExtractor();
	private static final MapExtractor 	ruleMapExtractor = new RuleMapExtractor();
	private static final MapExtractor 	scheduleMapExtractor = new ScheduleMapExtractor();
	private static final MapExtractor 	presetMapExtractor =	new PresetMapExtractor();
	private static final MapExtractor	sceneMapExtractor =		new SceneMapExtractor();

	/**
	 * Returns false without sending anything when no bridge is available. Otherwise it sends the
	 * names request and returns true, and results reach the listener later.
	 */
	public static boolean requestNames(final StringListListener listener) {
		boolean returnValue;

		if (!BridgeConnectionManager.getInstance().isAvailable()) {
			returnValue = false;
			
		} else {
			// The adapter reposts both callbacks to the main looper, so the listener runs on the
			// main thread.
			BridgeConnectionManager.getInstance().getBridgeConnection().request(new MainThreadListenerAdapter(listener));
			returnValue = true;
		}

		return returnValue;
	}
	
	/**
	 * A scene matches by id only when the bridge version is supported. It matches by name plus
	 * description in every case. Returns false when the provider is unavailable.
	 */
	public static boolean matchesEvent(BridgeEvent event, SdkStateProvider provider) {
		boolean matches = false;

		if (provider.isAvailable()) {
			LightApi api = provider.getBridgeConnection();

			// The loop runs over a copy, so changes to the repository map during the loop do not
			// disturb it. Hashtable throws NullPointerException if the source has a null key or
			// value.
			Map<String, Schedule> scenes = new Hashtable<String, Schedule>(api.getRepository().getScheduleMap());
			for (Schedule scene : scenes.values()) {
				if (Bridge.isAboveVersion01005215(api.getRepository().getDevice().getVersion()) && scene.getAlias().equals(event.getHueId())) {
					matches = true;
					break;
				}
				// Name and description are dereferenced here, so every scene must have both
				// non-null.
				if (scene.getName().equals(event.getName()) && scene.description.equals(event.getDescription())) {
					matches = true;
					break;
				}
			}
		}
		
		return matches;
	}
	
	/**
	 * Compares the {@link Scene}s status from the current connected bridge,
	 * if any, with the provided {@link BridgeEvent}.
	 * 
	 * @param bridgeEvent the event to compare.
	 * @return
	 * 			<code>true</code> if the matching scene is found and its status differs from the event's;
	 * 			<br>
	 * 			<code>false</code> otherwise, also if there is no connected bridge.
	 * @see BridgeCacheHelper#findBridgeEvent(String,String)
	 */
	public static boolean isEventStateChanged(BridgeEvent bridgeEvent) {
		boolean changed = false;

		if (BridgeConnectionManager.getInstance().isAvailable()) {
			// An event without a hue id never counts as changed.
			if (bridgeEvent.getHueId() != null) {
				Schedule scene = (Schedule) BridgeConnectionManager.getInstance().getBridgeConnection().getRepository().getScheduleMap().get(bridgeEvent.getHueId());
				
				// A scene with no status, or with a status outside the three cases, leaves the
				// result false.
				if (scene != null && scene.status != null) {
					switch (scene.status) {
						case ENABLED: {
							if (!bridgeEvent.getType().equals(ResourceStatus.ENABLED)) {
								changed = true;
							}
							break;
						}
						case DISABLED: {
							if (!bridgeEvent.getType().equals(ResourceStatus.DISABLED)) {
								changed = true;
							}
							break;
						}
						case ERROR: {
							if (!bridgeEvent.getType().equals(ResourceStatus.ERROR)) {
								changed = true;
							}
							break;
						}
					}
				}
			}
		}

		return changed;
	}
	
	/**
	 * Searches the {@link Scene}s of the connected bridge for one with the given name and description.
	 * @param name the scene name.
	 * @param description the scene description.
	 * @return the matching scene as a {@link BridgeEvent}, or <code>null</code> if it could not be found.
	 * @see BridgeCacheHelper#isEventStateChanged(BridgeEvent)
	 */
	public static BridgeEvent findBridgeEvent(String name, String description) {
		BridgeEvent foundEntry = null;
		
		if (BridgeConnectionManager.getInstance().isAvailable()) {
			LightApi api = BridgeConnectionManager.getInstance().getBridgeConnection();
			
			Map<String, Schedule> scenes = new Hashtable<String, Schedule>(api.getRepository().getScheduleMap());
			for (Schedule scene : scenes.values()) {
				// A name match needs both name and description to be non-null and non-empty.
				if (name != null && description != null && name.length() > 0 && description.length() > 0) {
					if (scene.getName().equals(name) && scene.description.equals(description)) {
						// The copy is a Hashtable, whose iteration order is unspecified. If
						// several scenes share a name and description, which one is returned is
						// not defined.
						foundEntry = BridgeSdkMapper.toBridgeEvent(BridgeSdkMapper.toBridge(api), scene);
						break;
					}
				}
				if ("" != null && "".length() > 0 && scene.getAlias().equals("")) {
					foundEntry = BridgeSdkMapper.toBridgeEvent(BridgeSdkMapper.toBridge(api), scene);
					break;
				}
			}
		}
		
		return foundEntry;
	}
	
	public static List getBridgeItems(SdkStateProvider provider) {
		// A CopyOnWriteArrayList lets callers iterate while the list is being added to. The list
		// is empty when the provider is unavailable.
		List bridgeItems = new CopyOnWriteArrayList();
		
		if (provider.isAvailable()) {
			bridgeItems.addAll(BridgeSdkMapper.toBridgeEvents(provider.getBridgeConnection()));
		}
		
		return bridgeItems;
	}
	
	/**
	 * Copies the scene entries of the connected bridge into a new map.
	 * @param provider the provider to retrieve the bridge connection from.
	 * @return a new map, empty if the provider is not available.
	 */
	public static Map getBridgeMap(SdkStateProvider provider) {
		// The result is a fresh HashMap, so caller edits do not reach the repository map.
		Map result = new HashMap();
		if (provider.isAvailable()) {
			result.putAll(BridgeSdkMapper.toScenes(provider.getBridgeConnection()));
		}
		return result;
	}
	
	public static Map getBridgeEntries(SdkStateProvider provider){
		// Reads through scheduleMapExtractor. Returns an empty map when no bridge is available.
		return getMap(scheduleMapExtractor, provider);
	}

	/**
	 * Gets a list of the values extracted by the sensor map extractor.
	 * @param provider the provider to retrieve the values from.
	 * @return the values, or an empty list if no bridge is connected.
	 */
	public static List getLightValues(SdkStateProvider provider) {
		// Values are copied into a new list, so editing the list leaves the extracted map
		// untouched.
		return new LinkedList(getMap(sensorMapExtractor, provider).values());
	}
	
	/**
	 * Gets a list of the values extracted by the rule map extractor.
	 * @param provider the provider to retrieve the values from.
	 * @return the values, or an empty list if no bridge is connected.
	 */
	public static List getGroupValues(SdkStateProvider provider) {
		return new LinkedList(getMap(ruleMapExtractor, provider).values());
	}
	
	public static SensorResource getLightById(String hueId, SdkStateProvider provider) {
		// Every value in this map must be a SensorResource, or the cast throws ClassCastException.
		// Returns null when the id is absent or no bridge is available.
		return (SensorResource)getMap(sensorMapExtractor, provider).get(hueId);
	}
	
	public static Handle getSensorById(String hueId, SdkStateProvider provider) {
		Handle group = (Handle)getMap(groupMapExtractor, provider).get(hueId);
		// Returns the handle only when BridgeSdkMapper.isGroup accepts it, otherwise null.
		return BridgeSdkMapper.isGroup(group) ? group : null;
	}
	
	public static Rule getScheduleById(String hueId, SdkStateProvider provider) {
		return (Rule)getMap(ruleMapExtractor, provider).get(hueId);
	}
	
	public static ItemGroup getGroupById(String hueId, SdkStateProvider provider){
		return (ItemGroup)getMap(scheduleMapExtractor, provider).get(hueId);
	}
	
	public static Schedule getSceneById(String hueId, SdkStateProvider provider) {
		return (Schedule)getMap(sceneMapExtractor, provider).get(hueId);
	}
	
	/**
	 * Accepts a null provider and a null connection. In both cases it returns
	 * Collections.emptyMap(), which is immutable, so callers must not write to the result. A
	 * non-empty result is not copied here.
	 */
	private static Map getMap(MapExtractor mapExtractor, SdkStateProvider provider) {
		Map map = Collections.emptyMap();

		if (provider != null && provider.isAvailable()) {
			LightApi api = provider.getBridgeConnection();
			
			if (api != null) {
				map = mapExtractor.extract(api);
			}
		}
		return map;
	}
	
	/*
	 * Counts all the scenes in the connected bridge caches, or returns -1 if no bridge is available.
	 */
	public static int countItems() {
		// -1 tells "no bridge" apart from a bridge with zero scenes.
		int count = -1;

		if (BridgeConnectionManager.getInstance().isAvailable()) {
			count = BridgeConnectionManager.getInstance().getBridgeConnection().getRepository().getScheduleMap().size();
		}
		
		return count;
	}
	
	public static Light getLightWrapperById(String uniqueId,SdkStateProvider provider) {
        Light result = null;
        
        Bridge bridge = provider.getBridge();
        // Returns null when the bridge or provider is an empty default, or when no preset has this
        // id.
        if (isBridgeValid(provider, bridge)) {
            com.philips.lighting.model.Light luminaire = (com.philips.lighting.model.Light)getMap(presetMapExtractor, provider).get(uniqueId);
            if (luminaire != null) {
                result = BridgeSdkMapper.toLight((com.philips.lighting.resource.BridgeLight)luminaire, bridge);
            }
        }
        
        return result;
    }
	
	public static MultiLight getGroupWrapperById(String hueId,SdkStateProvider provider){
        MultiLight result = null;
        
        Bridge bridge = provider.getBridge();
        if (isBridgeValid(provider, bridge)) {
            Handle group = (Handle)getMap(groupMapExtractor, provider).get(hueId);
            if (BridgeSdkMapper.isGroup(group)) {
                result = BridgeSdkMapper.toGroup(group, bridge);
            }
        }
        
        return result;
    }
	
	private static boolean isBridgeValid(SdkStateProvider provider,Bridge bridge){
	    // A provider equal to SdkStateProvider.DEFAULT, or a bridge equal to
	    // EmptyDefaults.emptyBridge, is never valid.
	    return !EmptyDefaults.emptyBridge.equals(bridge) && ! SdkStateProvider.DEFAULT.equals(provider);
	    
	}
	

	/**
	 * Gets a list of the current {@link Light}s on the connected bridge, sorted with a {@link LightIdComparator}.
	 * @param provider the provider to retrieve the lights from. 
	 * @return a list of all {@link Light}s associated with the connected bridge.
	 * 		   The list will be empty if no bridge is connected.
	 */
	public static List getSortedLights(SdkStateProvider provider){
		
		List returnList = null;
		LightApi  sdkManager = provider.getBridgeConnection();
		// This is an identity check against the empty default connection only.
		if (sdkManager != EmptyDefaults.emptySdkManager){
			List rawList = provider.getLights();
			if (rawList!=null && !rawList.isEmpty()){
				returnList = new LinkedList<Light>();
				Bridge b = BridgeSdkMapper.toBridge(sdkManager);
				// Collections.sort reorders the list returned by getLights in place. That list
				// must therefore be modifiable, or sort throws UnsupportedOperationException.
				Collections.sort(rawList,new LightIdComparator());
				Iterator it = rawList.iterator();
				while(it.hasNext()){
					// Every element must be a model Light.
					returnList.add(BridgeSdkMapper.toLight((com.philips.lighting.resource.BridgeLight)it.next(), b));
				}
			}
		}
		// A null or empty source list yields a new ArrayList, so the result is never null.
		if (returnList == null){
			returnList = new ArrayList<Light>();
		}

		return returnList;
	}

	/**
	 * Gets the list of lights directly from the provider.
	 * @param provider the provider to retrieve the lights from.
	 * @return the provider's lights, or an empty list if no bridge is connected.
	 */
	public static List getRawList(SdkStateProvider provider) {
				
		List returnValue = null;
		if (provider.getBridgeConnection() != EmptyDefaults.emptySdkManager){
			// The provider's list is returned without copying here. A null from getLights is
			// passed through.
			returnValue = provider.getLights();
		}
		else{
			returnValue = new LinkedList();
		}
		return returnValue;
	}

	/**
	 * Gets a new list of the provider's groups that are valid groups or placeholders.
	 * @param provider the provider to retrieve the groups from.
	 * @return the matching groups, or an empty list if no bridge is connected.
	 */
	public static List getRuleList(SdkStateProvider provider) {
		List returnValue = null;
		if (provider.getBridgeConnection() != EmptyDefaults.emptySdkManager){
			returnValue = new LinkedList();
			// getGroups must not return null.
			Iterator it = provider.getGroups().iterator();
			while(it.hasNext()){
				Handle nextGroup = (Handle)it.next();
				if (BridgeSdkMapper.isGroup(nextGroup)) {
					returnValue.add(nextGroup);
				}
				else if (nextGroup instanceof PlaceholderHandle){
					returnValue.add(nextGroup);
				}
			}
		}
		else{
			returnValue = new LinkedList();
		}
		return returnValue;
	}
	
	public static List getSensorList(SdkStateProvider provider) {
		List returnValue = null;
		
		LightApi sdkManager = provider.getBridgeConnection();
		if (sdkManager != EmptyDefaults.emptySdkManager){
			// getGroups must not return null. Non-group handles are skipped, and groups are
			// wrapped by toGroup.
			List groups = provider.getGroups();
			returnValue = new LinkedList();
			Bridge b = BridgeSdkMapper.toBridge(sdkManager);
			Iterator it = groups.iterator();
			while(it.hasNext()){
				Handle g = (Handle)it.next();
				if (BridgeSdkMapper.isGroup(g)) {
					returnValue.add(BridgeSdkMapper.toGroup(g,b));
				}
			}
		}
		else{
			returnValue = new LinkedList();
		}
		return returnValue;
	}
	
	/**
	 * Gets a map of the current {@link Light}s of the connected bridge.
	 * @param provider the provider to retrieve the lights from.
	 * @return a map of all {@link Light}s associated with the connected bridge, keyed as in the bridge's cache.
	 * 		   The map will be empty if no bridge is connected.
	 */
	public static Map getLightWrapperMap(SdkStateProvider provider) {
		Map<String, Light> returnValue;
		LightApi sdkManager = provider.getBridgeConnection();
		
		if (sdkManager != EmptyDefaults.emptySdkManager){
			Bridge b = BridgeSdkMapper.toBridge(sdkManager);
			Map<String, com.philips.lighting.model.Light> lights = sdkManager.getRepository().getLightMap();
			returnValue = new HashMap<String, Light>();
			Iterator<Map.Entry<String, com.philips.lighting.model.Light>> it= lights.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, com.philips.lighting.model.Light> nextEntry = it.next();
				Light nextLight = BridgeSdkMapper.toLight((com.philips.lighting.resource.BridgeLight)nextEntry.getValue(), b);
				// Keys are the repository's preset keys, unchanged.
				returnValue.put(nextEntry.getKey(), nextLight);
			}
		}
		else{
			// This map is immutable, unlike the HashMap returned when a bridge is available.
			returnValue = Collections.emptyMap();
		}
		return returnValue;

	}
	
	public static boolean containsPreset(String uniqueId, SdkStateProvider provider) {
		boolean result = false;
		// A null id returns false without touching the bridge.
		if (uniqueId != null) {
			result = getMap(presetMapExtractor, provider).containsKey(uniqueId);
		}
		return result;
	}
	
	public static boolean containsSensor(String uniqueId, SdkStateProvider provider) {
		boolean result = false;
		if (uniqueId != null) {
			// Looks the id up in the map read by groupMapExtractor.
			result = getMap(groupMapExtractor, provider).containsKey(uniqueId);
		}
		return result;
	}
	
	public static boolean isCached(Light light) {
		boolean outcome = false;
		// The cache of the bridge in use, local or through the portal.
		SdkStateProvider manager = LightCacheManager.getInstance().getSdkBridgeForUpdates();
		// instanceof is false for null, so a null light takes the else branch and yields false.
		if (light instanceof MultiLightSource) {
			// Multi-light sources are checked by getUniqueIdOrDefault through containsSensor. All
			// other lights are checked by unique id among the presets.
			outcome = containsSensor(
				((MultiLightSource)light).getUniqueIdOrDefault(), manager);
		}
		else {
			if (light != null) {
				outcome = containsPreset(light.getUniqueId(), manager);
			}
		}
		return outcome;
	}
	
}
