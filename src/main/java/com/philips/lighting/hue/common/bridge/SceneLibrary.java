/*
 * Builds the list of preview scenes offered for a bridge, and lets a caller wait until the counter
 * callbacks for those scenes have arrived. The constructor gathers lights from
 * BridgeDataRepository into one string-keyed map. createScenes picks up to three preview lights
 * from that map and hands them to a SceneThumbnails helper. It then builds an all-off entry
 * followed by either five scenes (when ColorUtils.isDimmerOnly() holds) or thirteen scenes plus
 * four LightRecipe moods, passing the shared CallbackCounter to every createScene call. Two static
 * fields are shared by all instances: createScenes sets searching and zeroes callbackCount,
 * CallbackCounter raises the count, and awaitCallbacks polls both, so awaitCallbacks only waits
 * once createScenes has started a search.
 */
package com.philips.lighting.hue.common.bridge;

import android.content.Context;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightComparator;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.LightRecipe;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.common.pojos.SceneType;
import com.philips.lighting.hue.common.helpers.LightStateFactory;
import com.philips.lighting.hue.common.helpers.SceneNames;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SceneLibrary {
    /**
     * Set to 0 by createScenes and raised once per CallbackCounter.transform call; awaitCallbacks
     * stops waiting when it reaches exactly 13, or 5 when ColorUtils.isDimmerOnly().
     */
    static int callbackCount;
    /**
     * Set true by createScenes and read by awaitCallbacks; no code in this class sets it back to
     * false, so after the first createScenes call awaitCallbacks keeps waiting whenever the count
     * is short of its target.
     */
    private static boolean searching;
    // Light ids that are always picked first for the scene previews
    private static final Set PRIORITY_IDS;

    static {
        callbackCount = 0;
        searching = false;
        PRIORITY_IDS = new HashSet();
        // Stored as Strings, so they only match lightsById keys and getUniqueId() values that are
        // equal Strings.
        PRIORITY_IDS.add(Integer.toString(1));
        PRIORITY_IDS.add(Integer.toString(2));
        PRIORITY_IDS.add(Integer.toString(3));
    }

    /**
     * One CallbackCounter per instance, passed to every createScene call; because the count it
     * raises is static, callbacks from several SceneLibrary instances add into the same total.
     */
    private final Transformer callback;
    private Context context;
    /**
     * The map object returned by BridgeDataRepository.getResourceLinks(), to which the constructor
     * adds scene light sources; createScenes reads both its keys (priority lookup) and its values
     * (fill-in lights).
     */
    private Map lightsById;
    private final SceneThumbnails sceneThumbnails;

    /**
     * Built once from repository data; createScenes works from lightsById as it stands when it is
     * called.
     */
    public SceneLibrary(final Context context) {
        this.lightsById = null;
        this.context = null;
        this.callback = new CallbackCounter(this);
        this.context = context;
        BridgeDataRepository.getInstance();
        // The constructor adds into the map object returned here instead of creating one of its
        // own.
        this.lightsById = BridgeDataRepository.getResourceLinks();
        final Iterator<MultiLight> iterator = (Iterator<MultiLight>) BridgeDataRepository.getInstance()
                .getScenes().iterator();
        // Each scene's light sources are keyed by getName(); when two sources share a name, or a
        // name equals an existing key, the later put replaces the earlier entry.
        while (iterator.hasNext()) {
            for (final MultiLightSource multiLightSource : (List<MultiLightSource>) iterator.next().getLightSources()) {
                this.lightsById.put(multiLightSource.getName(), multiLightSource);
            }
        }
        // Created last with the same Context and reused by every createScenes call on this
        // instance.
        this.sceneThumbnails = new SceneThumbnails(context);
    }

    // Waits up to about ten seconds while a search runs and not all thumbnail callbacks have arrived
    public static void awaitCallbacks() {
        int lCounter = 0;
        final Object lock = new Object();
        // The targets 5 and 13 equal the number of createScene calls that receive this.callback in
        // the matching branch of createScenes. Example: in colour mode, if the count reaches 13
        // during the 40th pass, the loop stops after about 4 s; if it stays at 12, or passes 13
        // without resting on it, all 100 passes run.
        while (lCounter < 100 && (SceneLibrary.searching && SceneLibrary.callbackCount != (ColorUtils.isDimmerOnly() ? 5 : 13))) {
            synchronized (lock) {
                try {
                    // Nothing else can reach this local lock to notify it, so each wait is a plain
                    // 100 ms pause.
                    lock.wait(100L);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait at once, without counting the pass.
                    break;
                }
                ++lCounter;
            }
        }
        // Reached whether the loop ended by a matching count, a false searching flag, the 100-pass
        // limit or an interrupt.
        ViewUtils.logDebug();
    }

    public final List createScenes(final Bridge bridge) {
        // Starts a new search: the flag lets awaitCallbacks wait, and zeroing the count means the
        // target is measured from the createScene calls below.
        SceneLibrary.searching = true;
        SceneLibrary.callbackCount = 0;
        final List<Light> priorityLights = new ArrayList<Light>();
        // Ids are looked up in HashSet order, which Java does not specify, so the order of the up
        // to three lights found here is not fixed; only these lights get setBridge(bridge).
        final Iterator iterator = SceneLibrary.PRIORITY_IDS.iterator();
        while (iterator.hasNext()) {
            final Light light = (Light) this.lightsById.get(iterator.next());
            if (light != null) {
                light.setBridge(bridge);
                priorityLights.add(light);
            }
        }
        // Remaining slots are filled from every map value sorted by LightComparator, skipping
        // lights whose getUniqueId() is a priority id because those were taken by key above.
        // Example: keys "1" and "3" are missing, key "2" gives light P, and sorting gives [P, A,
        // B, C] with P.getUniqueId() equal to "2"; P is skipped, so the result is [P, A, B].
        final List<Light> list = new ArrayList<Light>((Collection<? extends Light>) this.lightsById
                .values());
        Collections.sort(list, new LightComparator());
        final Iterator<Light> iterator2 = list.iterator();
        while (iterator2.hasNext()) {
            // Checked before next(), so the iterator is not advanced once three lights are held;
            // with fewer than three lights in total the list ends shorter, possibly empty.
            if (priorityLights.size() >= 3) {
                break;
            }
            final Light light2 = iterator2.next();
            if (SceneLibrary.PRIORITY_IDS.contains(light2.getUniqueId())) {
                continue;
            }
            priorityLights.add(light2);
        }
        // This database id is attached to every scene and recipe built below.
        final long bridgeId = DatabaseManager.getInstance().getBridgeId(bridge);
        // Handed to the thumbnail helper before the first buildScene or createScene call.
        this.sceneThumbnails.setLights(priorityLights);
        final List adapters = new ArrayList();
        // The all-off entry always comes first and is added without the null or light-count check
        // the other entries get; buildScene is not passed this.callback.
        adapters.add(this.sceneThumbnails.buildScene(null, SceneType.ALL_OFF, bridgeId));
        // Five scenes, ids 18 to 22, each made of two identical states that use Color.UNSET with
        // null for the last three arguments and differ between scenes only in the first argument
        // (254, 179, 77, 38, 13).
        if (ColorUtils.isDimmerOnly()) {
            final List lightStates = new LinkedList();
            lightStates.add(LightStateFactory.createLightState(254, Color.UNSET, null, null, null));
            lightStates.add(LightStateFactory.createLightState(254, Color.UNSET, null, null, null));
            // The same number is used to look up the display name through
            // SceneNames.getSceneNameResId and is passed to createScene as the scene's id; the
            // name is read from the Context's resources, so context must be non-null here.
            final LightCollection scene = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(18)), 18, "fullbright.jpg",
                    lightStates, bridgeId, this.callback);
            // A scene is kept only when createScene returned one with at least one light;
            // otherwise it is left out and the next scene is still built. Every createScene result
            // below follows this same rule.
            if (scene != null && scene.countLights() > 0) {
                adapters.add(scene);
            }
            final List lightStates2 = new LinkedList();
            lightStates2.add(LightStateFactory.createLightState(179, Color.UNSET, null, null, null));
            lightStates2.add(LightStateFactory.createLightState(179, Color.UNSET, null, null, null));
            final LightCollection scene2 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(19)), 19, "reading.jpg",
                    lightStates2, bridgeId, this.callback);
            if (scene2 != null && scene2.countLights() > 0) {
                adapters.add(scene2);
            }
            final List lightStates3 = new LinkedList();
            lightStates3.add(LightStateFactory.createLightState(77, Color.UNSET, null, null, null));
            lightStates3.add(LightStateFactory.createLightState(77, Color.UNSET, null, null, null));
            final LightCollection scene3 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(20)), 20, "riseandshine.jpg",
                    lightStates3, bridgeId, this.callback);
            if (scene3 != null && scene3.countLights() > 0) {
                adapters.add(scene3);
            }
            final List lightStates4 = new LinkedList();
            lightStates4.add(LightStateFactory.createLightState(38, Color.UNSET, null, null, null));
            lightStates4.add(LightStateFactory.createLightState(38, Color.UNSET, null, null, null));
            final LightCollection scene4 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(21)), 21, "twilight.jpg",
                    lightStates4, bridgeId, this.callback);
            if (scene4 != null && scene4.countLights() > 0) {
                adapters.add(scene4);
            }
            final List lightStates5 = new LinkedList();
            lightStates5.add(LightStateFactory.createLightState(13, Color.UNSET, null, null, null));
            lightStates5.add(LightStateFactory.createLightState(13, Color.UNSET, null, null, null));
            final LightCollection scene5 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(22)), 22, "snooze.jpg",
                    lightStates5, bridgeId, this.callback);
            if (scene5 != null && scene5.countLights() > 0) {
                adapters.add(scene5);
            }
        }
        else {
            // Scenes in this branch take three states each, as many as the at most three preview
            // lights. A state either uses Color.UNSET with an integer third argument (here 462) or
            // an explicit Color with null in that place; two Float values follow in both forms.
            final List lightStates6 = new LinkedList();
            lightStates6.add(LightStateFactory.createLightState(207, Color.UNSET, 462, Float.valueOf(10.683f), Float.valueOf(82.278f)));
            lightStates6.add(LightStateFactory.createLightState(230, new Color(246, 40, 1), null, Float.valueOf(82.778f), Float.valueOf(57.407f)));
            lightStates6.add(LightStateFactory.createLightState(207, Color.UNSET, 462, Float.valueOf(10.683f), Float.valueOf(82.278f)));
            // The createScene ids in this branch are 1 to 4 and 7 to 15, added in that order with
            // the four recipes placed between them.
            final LightCollection scene6 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(1)), 1, "sunset.jpg",
                    lightStates6, bridgeId, this.callback);
            if (scene6 != null && scene6.countLights() > 0) {
                adapters.add(scene6);
            }
            final List lightStates7 = new LinkedList();
            lightStates7.add(LightStateFactory.createLightState(249, new Color(250, 93, 1), null, Float.valueOf(72.963f), Float.valueOf(39.259f)));
            lightStates7.add(LightStateFactory.createLightState(251, new Color(251, 2, 2), null, Float.valueOf(23.426f), Float.valueOf(39.352f)));
            lightStates7.add(LightStateFactory.createLightState(124, new Color(124, 0, 89), null, Float.valueOf(67.407f), Float.valueOf(22.037f)));
            final LightCollection scene7 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(2)), 2, "pencils.jpg",
                    lightStates7, bridgeId, this.callback);
            if (scene7 != null && scene7.countLights() > 0) {
                adapters.add(scene7);
            }
            final List lightStates8 = new LinkedList();
            lightStates8.add(LightStateFactory.createLightState(225, new Color(1, 70, 225), null, Float.valueOf(88.889f), Float.valueOf(42.13f)));
            lightStates8.add(LightStateFactory.createLightState(183, new Color(183, 19, 9), null, Float.valueOf(78.796f), Float.valueOf(76.759f)));
            lightStates8.add(LightStateFactory.createLightState(183, new Color(183, 19, 9), null, Float.valueOf(78.796f), Float.valueOf(76.759f)));
            final LightCollection scene8 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(3)), 3, "deepsea.jpg",
                    lightStates8, bridgeId, this.callback);
            if (scene8 != null && scene8.countLights() > 0) {
                adapters.add(scene8);
            }
            final List lightStates9 = new LinkedList();
            lightStates9.add(LightStateFactory.createLightState(237, new Color(238, 137, 17), null, Float.valueOf(64.537f), Float.valueOf(43.704f)));
            lightStates9.add(LightStateFactory.createLightState(230, new Color(230, 74, 134), null, Float.valueOf(27.87f), Float.valueOf(12.963f)));
            lightStates9.add(LightStateFactory.createLightState(177, new Color(12, 33, 178), null, Float.valueOf(53.056f), Float.valueOf(18.241f)));
            final LightCollection scene9 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(4)), 4, "alice.jpg",
                    lightStates9, bridgeId, this.callback);
            if (scene9 != null && scene9.countLights() > 0) {
                adapters.add(scene9);
            }
            // Recipes are built from priorityLights directly instead of from state lists, named
            // through SceneNames.applySceneName, and kept only if countItems() is above zero; they
            // are not passed the callback, so they do not count toward the 13.
            final LightRecipe lightRecipe = new LightRecipe(RecipeMood.RELAX, priorityLights);
            lightRecipe.setBridgeId(bridgeId);
            SceneNames.applySceneName(lightRecipe, this.context);
            if (lightRecipe.countItems() > 0) {
                adapters.add(lightRecipe);
            }
            // CONCENTRATE follows RELAX, so both recipes sit between the alice and beach scenes in
            // the returned list.
            final LightRecipe lightRecipe2 = new LightRecipe(RecipeMood.CONCENTRATE, priorityLights);
            lightRecipe2.setBridgeId(bridgeId);
            SceneNames.applySceneName(lightRecipe2, this.context);
            if (lightRecipe2.countItems() > 0) {
                adapters.add(lightRecipe2);
            }
            // From here nine more createScene calls follow (ids 7 to 15), which with the four
            // above make the 13 counted callbacks.
            final List lightStates10 = new LinkedList();
            lightStates10.add(LightStateFactory.createLightState(242, Color.UNSET, 283, Float.valueOf(62.427f), Float.valueOf(86.709f)));
            lightStates10.add(LightStateFactory.createLightState(226, new Color(232, 1, 251), null, Float.valueOf(57.685f), Float.valueOf(79.074f)));
            lightStates10.add(LightStateFactory.createLightState(242, Color.UNSET, 283, Float.valueOf(62.427f), Float.valueOf(86.709f)));
            final LightCollection scene10 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(7)), 7, "beach.jpg",
                    lightStates10, bridgeId, this.callback);
            if (scene10 != null && scene10.countLights() > 0) {
                adapters.add(scene10);
            }
            final List lightStates11 = new LinkedList();
            lightStates11.add(LightStateFactory.createLightState(254, Color.UNSET, 182, Float.valueOf(91.57f), Float.valueOf(69.62f)));
            lightStates11.add(LightStateFactory.createLightState(247, new Color(97, 172, 247), null, Float.valueOf(39.537f), Float.valueOf(32.407f)));
            lightStates11.add(LightStateFactory.createLightState(254, Color.UNSET, 182, Float.valueOf(91.57f), Float.valueOf(69.62f)));
            final LightCollection scene11 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(8)), 8, "ski.jpg",
                    lightStates11, bridgeId, this.callback);
            if (scene11 != null && scene11.countLights() > 0) {
                adapters.add(scene11);
            }
            final List lightStates12 = new LinkedList();
            // The three states are identical here, as they also are in the bluerain and hammock
            // scenes.
            lightStates12.add(LightStateFactory.createLightState(209, Color.UNSET, 464, Float.valueOf(10.247f), Float.valueOf(89.241f)));
            lightStates12.add(LightStateFactory.createLightState(209, Color.UNSET, 464, Float.valueOf(10.247f), Float.valueOf(89.241f)));
            lightStates12.add(LightStateFactory.createLightState(209, Color.UNSET, 464, Float.valueOf(10.247f), Float.valueOf(89.241f)));
            final LightCollection scene12 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(9)), 9, "feetup.jpg",
                    lightStates12, bridgeId, this.callback);
            if (scene12 != null && scene12.countLights() > 0) {
                adapters.add(scene12);
            }
            final List lightStates13 = new LinkedList();
            lightStates13.add(LightStateFactory.createLightState(224, new Color(56, 39, 251), null, Float.valueOf(77.407f), Float.valueOf(91.296f)));
            lightStates13.add(LightStateFactory.createLightState(224, new Color(56, 39, 251), null, Float.valueOf(77.407f), Float.valueOf(91.296f)));
            lightStates13.add(LightStateFactory.createLightState(224, new Color(56, 39, 251), null, Float.valueOf(77.407f), Float.valueOf(91.296f)));
            final LightCollection scene13 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(10)), 10, "bluerain.jpg",
                    lightStates13, bridgeId, this.callback);
            if (scene13 != null && scene13.countLights() > 0) {
                adapters.add(scene13);
            }
            final List lightStates14 = new LinkedList();
            lightStates14.add(LightStateFactory.createLightState(166, new Color(166, 141, 119), null, Float.valueOf(60.926f), Float.valueOf(48.704f)));
            lightStates14.add(LightStateFactory.createLightState(181, new Color(182, 158, 125), null, Float.valueOf(57.222f), Float.valueOf(71.759f)));
            lightStates14.add(LightStateFactory.createLightState(196, new Color(197, 168, 149), null, Float.valueOf(34.352f), Float.valueOf(54.722f)));
            final LightCollection scene14 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(11)), 11, "taj.jpg",
                    lightStates14, bridgeId, this.callback);
            if (scene14 != null && scene14.countLights() > 0) {
                adapters.add(scene14);
            }
            final List lightStates15 = new LinkedList();
            lightStates15.add(LightStateFactory.createLightState(120, new Color(121, 46, 46), null, Float.valueOf(91.497f), Float.valueOf(48.498f)));
            lightStates15.add(LightStateFactory.createLightState(252, new Color(253, 146, 52), null, Float.valueOf(95.567f), Float.valueOf(34.871f)));
            lightStates15.add(LightStateFactory.createLightState(254, Color.UNSET, 494, Float.valueOf(1.5262f), Float.valueOf(70.886f)));
            final LightCollection scene15 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(12)), 12, "jump.jpg",
                    lightStates15, bridgeId, this.callback);
            if (scene15 != null && scene15.countLights() > 0) {
                adapters.add(scene15);
            }
            final List lightStates16 = new LinkedList();
            lightStates16.add(LightStateFactory.createLightState(211, new Color(211, 94, 50), null, Float.valueOf(85.648f), Float.valueOf(23.148f)));
            lightStates16.add(LightStateFactory.createLightState(211, new Color(211, 94, 50), null, Float.valueOf(85.648f), Float.valueOf(23.148f)));
            lightStates16.add(LightStateFactory.createLightState(211, new Color(211, 94, 50), null, Float.valueOf(85.648f), Float.valueOf(23.148f)));
            final LightCollection scene16 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(13)), 13, "hammock.jpg",
                    lightStates16, bridgeId, this.callback);
            if (scene16 != null && scene16.countLights() > 0) {
                adapters.add(scene16);
            }
            final List lightStates17 = new LinkedList();
            lightStates17.add(LightStateFactory.createLightState(254, Color.UNSET, 357, Float.valueOf(40.988f), Float.valueOf(81.646f)));
            lightStates17.add(LightStateFactory.createLightState(163, new Color(100, 164, 44), null, Float.valueOf(51.204f), Float.valueOf(37.407f)));
            lightStates17.add(LightStateFactory.createLightState(163, new Color(100, 164, 44), null, Float.valueOf(51.204f), Float.valueOf(37.407f)));
            final LightCollection scene17 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(14)), 14, "carol.jpg",
                    lightStates17, bridgeId, this.callback);
            if (scene17 != null && scene17.countLights() > 0) {
                adapters.add(scene17);
            }
            final List lightStates18 = new LinkedList();
            lightStates18.add(LightStateFactory.createLightState(229, new Color(230, 158, 34), null, Float.valueOf(66.389f), Float.valueOf(87.685f)));
            lightStates18.add(LightStateFactory.createLightState(226, new Color(226, 89, 9), null, Float.valueOf(14.907f), Float.valueOf(35.741f)));
            lightStates18.add(LightStateFactory.createLightState(240, new Color(240, 74, 10), null, Float.valueOf(48.241f), Float.valueOf(53.704f)));
            final LightCollection scene18 = this.sceneThumbnails.createScene(
                    this.context.getResources().getString(
                            SceneNames.getSceneNameResId(15)), 15, "greece.jpg",
                    lightStates18, bridgeId, this.callback);
            if (scene18 != null && scene18.countLights() > 0) {
                adapters.add(scene18);
            }
            // The last two recipes follow the same rule as RELAX and CONCENTRATE and end the list.
            final LightRecipe lightRecipe3 = new LightRecipe(RecipeMood.READING, priorityLights);
            lightRecipe3.setBridgeId(bridgeId);
            SceneNames.applySceneName(lightRecipe3, this.context);
            if (lightRecipe3.countItems() > 0) {
                adapters.add(lightRecipe3);
            }
            final LightRecipe lightRecipe4 = new LightRecipe(RecipeMood.ENERGIZE, priorityLights);
            lightRecipe4.setBridgeId(bridgeId);
            SceneNames.applySceneName(lightRecipe4, this.context);
            if (lightRecipe4.countItems() > 0) {
                adapters.add(lightRecipe4);
            }
        }
        // The result mixes the all-off entry, LightCollection scenes and LightRecipe objects in
        // creation order: at most 18 entries in colour mode (1 + 13 + 4), at most 6 when
        // dimmer-only (1 + 5). awaitCallbacks is the way to wait on the counter after this
        // returns.
        return adapters;
    }
}
