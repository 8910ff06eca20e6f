/*
 * Answers queries about the current bridge's lights, groups, sensors, rules, scenes, schedules and
 * resource links. Every read first asks LightCacheManager.getSdkBridgeForUpdates() for a provider
 * and goes ahead only when isBridgeValid accepts it. Instance list methods go through one of seven
 * BridgeListFetcher objects via fetchFrom, while static map and lookup methods call
 * BridgeCacheHelper directly. Without a valid provider, lists and maps come back empty, single
 * lookups return null and isEventAllowed returns true. No result is kept; each call reads again.
 */
package com.philips.lighting.hue.common.bridge;

import com.philips.lighting.resource.link.LightSource;
import com.philips.lighting.resource.link.ResourceLink;
import com.philips.lighting.resource.rule.RuleCondition;
import com.philips.lighting.sensor.SensorResource;
import com.philips.lighting.hue.common.pojos.BridgeEvent;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeCacheHelper;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeSdkMapper;
import com.philips.lighting.hue.common.wrappers.sdk.SdkStateProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class BridgeDataRepository {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static BridgeDataRepository instance = new BridgeDataRepository();

    /**
     * Which fetcher each public method reads: getLights uses lightFetcher (getBridgeItems);
     * getGroups, hasDimmer and hasSceneRules use groupFetcher (getLightValues); getSensors and
     * getAllSensorsAndGroups use sensorFetcher (getSortedLights); getScenes, hasScenes and
     * getSchedules use ruleFetcher (getSensorList); getRules and hasRules use scheduleFetcher
     * (getRawList); hasRuleWithName and getRulesForName use sceneFetcher (getGroupValues);
     * getLightsForNames uses resourceLinkFetcher (getRuleList). Each fetcher stores this
     * repository but its fetch reads only the provider.
     */
    private final BridgeListFetcher lightFetcher = new LightFetcher(this);
    private final BridgeListFetcher groupFetcher = new GroupFetcher(this);
    private final BridgeListFetcher sceneFetcher = new SceneFetcher(this);
    private final BridgeListFetcher sensorFetcher = new SensorFetcher(this);
    private final BridgeListFetcher ruleFetcher = new RuleFetcher(this);
    private final BridgeListFetcher scheduleFetcher = new ScheduleFetcher(this);
    private final BridgeListFetcher resourceLinkFetcher = new ResourceLinkFetcher(this);

    public static BridgeDataRepository getInstance() {
        return instance;
    }

    private static boolean isBridgeValid(SdkStateProvider provider) {
        // DEFAULT is handled as no bridge, the same as null; any other provider is passed on.
        return provider != null && provider != SdkStateProvider.DEFAULT;
    }

    private static List fetchFrom(BridgeListFetcher fetcher) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        List list;
        // Returns the fetcher's list itself, with no copy; the fallback is the immutable
        // Collections.emptyList().
        if(isBridgeValid(sdkStateProvider)){
            list = fetcher.fetch(sdkStateProvider);
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    public final List getLights() {
        return fetchFrom(this.lightFetcher);
    }

    public final List getGroups() {
        return fetchFrom(this.groupFetcher);
    }

    public final List getSensors() {
        return fetchFrom(this.sensorFetcher);
    }

    public static Map getBridgeSensorMap() {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        Map entries;
        if(isBridgeValid(sdkStateProvider)) {
            entries = BridgeCacheHelper.getBridgeEntries(sdkStateProvider);
        } else {
            // The fallback map is immutable, so callers must not put into it.
            entries = Collections.emptyMap();            
        }
        return entries;
    }

    public final List getAllSensorsAndGroups() {
        // The sensorFetcher list is extended in place with the light sources gathered by
        // getSchedules, so the returned list is the fetcher's own list.
        List list = fetchFrom(this.sensorFetcher);
        list.addAll(getSchedules());
        return list;
    }

    public final List getSchedules() {
        LinkedList<MultiLightSource> linkedList = new LinkedList<MultiLightSource>();
        // Items come from ruleFetcher and each must be a MultiLight, or the cast throws
        // ClassCastException. Order is kept: items with 2 and 3 light sources give a 5-element
        // list with the first item's two sources first.
        Iterator<?> list = fetchFrom(this.ruleFetcher).iterator();
        while(list.hasNext()) {
            // flatten the light sources of every item into one list
            for (MultiLightSource source : (List<MultiLightSource>) ((MultiLight)list.next()).getLightSources()) {
                linkedList.add(source);
            }
        }
        return linkedList;
    }

    public static Map getResourceLinks() {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        Map wrapperMap;
        if(isBridgeValid(sdkStateProvider)) {
            wrapperMap = BridgeCacheHelper.getLightWrapperMap(sdkStateProvider);
        } else {
            wrapperMap = Collections.emptyMap();
        }
        return wrapperMap;
    }

    public final List getScenes() {
        return fetchFrom(this.ruleFetcher);
    }

    public final List getRules() {
        return fetchFrom(this.scheduleFetcher);
    }

    public final boolean hasRules() {
        // Fetches the whole scheduleFetcher list only to test its size; an empty list, including
        // the no-bridge case, gives false.
        boolean hasRules = fetchFrom(this.scheduleFetcher).size() > 0;
        return hasRules;
    }

    public final boolean hasScenes() {
        // Same size test on the ruleFetcher list that getScenes returns.
        boolean hasScenes = fetchFrom(this.ruleFetcher).size() > 0;
        return hasScenes;
    }

    /**
     * Elements must be SensorResource, or the loop cast fails. Only ag instances are tested for
     * SensorType.Dimmer, and the loop stops at the first match.
     */
    public final boolean hasDimmer() {
        // Elements come from groupFetcher, the same list as getGroups; with no valid bridge the
        // loop is empty and the result is false.
        for(SensorResource aSensor : (List<SensorResource>) fetchFrom(groupFetcher)) {
            if((((aSensor instanceof com.philips.lighting.sensor.SwitchSensor))) && (SensorType.fromSensor(aSensor) == SensorType.Dimmer)) {
                return true;
            }
        }
        return false;
    }

    public static Map getBridgeSensorMap2() {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        Map bridgeMap;
        if (isBridgeValid(sdkStateProvider)) {
            bridgeMap = BridgeCacheHelper.getBridgeMap(sdkStateProvider);
        } else {
            bridgeMap = Collections.emptyMap();
        }
        return bridgeMap;
    }

    public static boolean isEventAllowed(BridgeEvent bridgeEvent) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        boolean matchesEvent;
        if(isBridgeValid(sdkStateProvider)) {
            // Unlike the lookups below, which give null, a missing or DEFAULT provider lets every
            // event through.
            matchesEvent = BridgeCacheHelper.matchesEvent(bridgeEvent, sdkStateProvider);
        } else {
            matchesEvent = true;
        }
        return matchesEvent;
    }

    /**
     * The find methods share one shape: with a valid provider BridgeCacheHelper looks the
     * identifier up; otherwise no lookup happens and the result is null, so callers must handle
     * null.
     */
    public static SensorResource findLight(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        SensorResource lightById;
        if(isBridgeValid(sdkStateProvider)) {
            lightById = BridgeCacheHelper.getLightById(identifier, sdkStateProvider);
        } else {
            lightById = null;
        }
        return lightById;
    }

    /**
     * getResourceLinksForName reads this result and uses it only when it is a Luminaire.
     */
    public static com.philips.lighting.model.handle.Handle findSensor(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        com.philips.lighting.model.handle.Handle sensorById;
        if(isBridgeValid(sdkStateProvider)) {
            sensorById = BridgeCacheHelper.getSensorById(identifier, sdkStateProvider);
        } else {
            sensorById = null;
        }
        return sensorById;
    }

    /**
     * getLightsForNames tries this first for each name, before its own light-source index.
     */
    public static Light findGroup(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        Light lightWrapperById;
        if(isBridgeValid(sdkStateProvider)) {
            lightWrapperById = BridgeCacheHelper.getLightWrapperById(identifier, sdkStateProvider);
        } else {
            lightWrapperById = null;
        }
        return lightWrapperById;
    }

    public static MultiLight findScene(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        MultiLight groupWrapperById;
        if(isBridgeValid(sdkStateProvider)) {
            groupWrapperById = BridgeCacheHelper.getGroupWrapperById(identifier, sdkStateProvider);
        } else {
            groupWrapperById = null;
        }
        return groupWrapperById;
    }

    public static com.philips.lighting.model.rule.Rule findRule(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        com.philips.lighting.model.rule.Rule scheduleById;
        if(isBridgeValid(sdkStateProvider)) {
            scheduleById = BridgeCacheHelper.getScheduleById(identifier, sdkStateProvider);
        } else {
            scheduleById = null;
        }
        return scheduleById;
    }

    public static com.philips.lighting.model.ItemGroup findSchedule(String identifier) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        com.philips.lighting.model.ItemGroup byId;
        if(isBridgeValid(sdkStateProvider)) {
            byId = BridgeCacheHelper.getGroupById(identifier, sdkStateProvider);
        } else {
            byId = null;
        }
        return byId;
    }

    public static com.philips.lighting.model.Schedule findResourceLink(String sceneId) {
        SdkStateProvider sdkStateProvider = LightCacheManager.getInstance().getSdkBridgeForUpdates();
        com.philips.lighting.model.Schedule sceneById;
        if(isBridgeValid(sdkStateProvider)) {
            sceneById = BridgeCacheHelper.getSceneById(sceneId, sdkStateProvider);
        } else {
            sceneById = null;
        }
        return sceneById;
    }

    /**
     * The sensor's rules are found by its id. A null light or a null id becomes "", which
     * hasRuleWithName rejects, so the result is false.
     */
    public final boolean hasLightWithName(SensorResource light) {
        String name;
        // The alias is the value hasRuleWithName compares with each AttributeCondition's
        // getSensorId(); a null alias falls back the same way as a null light.
        if(light != null && light.getAlias() != null) {
        	name = light.getAlias();
        } else {
        	name = "";
        }
        return this.hasRuleWithName(name);
    }

    /**
     * A null or empty name returns false before any fetch. Only conditions of type
     * AttributeCondition whose getSensorId() equals name exactly count, and the first hit returns.
     */
    public final boolean hasRuleWithName(String name) {
        if(name == null || name.isEmpty()) {
            return false;
        }
        // Rules come from sceneFetcher, whose fetch calls BridgeCacheHelper.getGroupValues; each
        // element must be a BridgeRule or the cast throws.
        for(com.philips.lighting.resource.rule.BridgeRule rule : (List<com.philips.lighting.resource.rule.BridgeRule>) fetchFrom(this.sceneFetcher)) {
            for(RuleCondition condition : (List<RuleCondition>) rule.getRuleConditions()) {
                if(!(condition instanceof com.philips.lighting.resource.rule.AttributeCondition) || !name.equals(((com.philips.lighting.resource.rule.AttributeCondition)condition).getSensorId())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    public final boolean hasSceneRules() {
        // Reads groupFetcher, the list behind getGroups and hasDimmer; any element at all makes
        // this true.
        boolean hasSceneRules = fetchFrom(this.groupFetcher).size() > 0;
        return hasSceneRules;
    }

    public final List getRulesForName(String name) {
        LinkedList<com.philips.lighting.resource.rule.BridgeRule> linkedList = new LinkedList<com.philips.lighting.resource.rule.BridgeRule>();
        // A null or empty name returns a new empty LinkedList, not null, and no fetch happens.
        if(name == null || name.isEmpty()) {
            return linkedList;
        }
        for(com.philips.lighting.resource.rule.BridgeRule rule : (List<com.philips.lighting.resource.rule.BridgeRule>) fetchFrom(this.sceneFetcher)) {
            for (RuleCondition condition : (List<RuleCondition>) rule.getRuleConditions()) {
                if (!(condition instanceof com.philips.lighting.resource.rule.AttributeCondition) || !name.equals(((com.philips.lighting.resource.rule.AttributeCondition) condition).getSensorId())) {
                    continue;
                }
                linkedList.add(rule);
                // The break adds a rule once even if several of its conditions match: rules A (two
                // matches), B (none) and C (one) give [A, C].
                break;
            }
        }
        return linkedList;
    }

    /**
     * The name is used as a sensor identifier. Anything that is not a Luminaire, including null when
     * no bridge is available, yields an empty list.
     */
    public static List getResourceLinksForName(String name) {
        LinkedList<Light> linkedList = new LinkedList<Light>();
        ResourceLink sensor = BridgeDataRepository.findSensor(name);
        if(sensor instanceof com.philips.lighting.resource.link.Luminaire) {
            for (LightSource sdkLightInfo : (List<LightSource>) ((com.philips.lighting.resource.link.Luminaire)sensor).getLightSources()) {
                for (com.philips.lighting.resource.BridgeLight light : (List<com.philips.lighting.resource.BridgeLight>) sdkLightInfo.getSourceLights()) {
                    // No deduplication: a light listed under two light sources is mapped and added
                    // twice, each time with the active bridge from LightCacheManager.
                    linkedList.add(BridgeSdkMapper.toLight(light, LightCacheManager.getInstance().getActiveBridge()));
                }
            }
        }
        return linkedList;
    }

    public final List getLightsForNames(List names) {
        // hashMap1 maps a light's getResourceId() to its LightSource; hashMap keys results by
        // getUniqueId(), so a light reached by two names is returned once.
        HashMap<Object, LightSource> hashMap1 = new HashMap<Object, LightSource>();
        HashMap<Object, Light> hashMap = new HashMap<Object, Light>();

        // index every light alias to the entry that contains it
        for(ResourceLink resource : (List<ResourceLink>) fetchFrom(this.resourceLinkFetcher)) {
            // Non-Luminaire resource links are skipped; with no valid bridge the index stays empty
            // and only findGroup can match.
            if((resource instanceof com.philips.lighting.resource.link.Luminaire)) {
                for (LightSource lightInfo : (List<LightSource>) ((com.philips.lighting.resource.link.Luminaire)resource).getLightSources()) {
                    Iterator<com.philips.lighting.resource.BridgeLight> iterator2 = ((List<com.philips.lighting.resource.BridgeLight>) lightInfo.getSourceLights()).iterator();
                    while (iterator2.hasNext()) {
                        // If two entries hold lights with the same getResourceId() value, the later
                        // entry wins.
                        hashMap1.put(iterator2.next().getResourceId(), lightInfo);
                    }
                }
            }
        }

        // names must be a non-null list of Strings; a null list makes the loop throw
        // NullPointerException and a non-String element makes the cast throw.
        for(String name : (List<String>) names) {
            Light group = BridgeDataRepository.findGroup(name);
            if(group == null) {
                // A name that findGroup does not resolve is tried as a light resource id, and a
                // hit is converted from its whole LightSource by BridgeSdkMapper.toGroupLight.
                LightSource resourceLink = hashMap1.get(name);
                if(resourceLink != null) {
                    group = BridgeSdkMapper.toGroupLight(resourceLink);
                }
            }
            if(group != null) {
                // Names that match neither way are dropped. Example: names ["1", "1", "9"] with
                // "1" a known group and "9" unknown give one Light, provided both lookups of "1"
                // report the same getUniqueId().
                hashMap.put(group.getUniqueId(), group);
            }
        }
        // HashMap values have no defined order, so the result need not follow the order of names.
        return new LinkedList<Light>(hashMap.values());
    }
}
