/*
 * Holds the state behind a sliding contents presenter: the ordered lights, lookups keyed by
 * ColorUtils.getDisplayName, groups, selection, the current and anchor items, and the mode.
 * addItems and removeItems keep items, itemsByKey and indexByKey in step and drop the cached
 * grouping. getGroupedLights rebuilds that grouping by folding adjacent multi-source lights into a
 * MultiLight. Selection changes notify the registered SelectionListeners, and mode changes notify
 * StringListeners. Most collections are public and are also cleared directly by
 * CollectionSyncListener, so the links between them hold only while callers use the methods.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.model;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeDataRepository;
import com.philips.lighting.hue.common.bridge.DeviceManager;
import com.philips.lighting.hue.common.callback.StringListener;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.wrappers.sdk.LightKind;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.SelectionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Object containing data about the contents of a sliding presenter.
 * 
 */
public final class SlidingContentsModel {

    /**
     * Ordered lights shown by the presenter; addItems reorders it through matchLights, and
     * indexByKey records each light's position in this list.
     */
    public List<Light> items = new LinkedList<>();
    /**
     * Every added item, lights and non-lights alike, keyed by display name; containsItem tests
     * against it, so a second item with an already-used name is treated as present.
     */
    public Map<String, HueItem> itemsByKey = new HashMap<>();
    public Map<String, LightGroup> groupsByKey = new HashMap<>();
    /**
     * Maps a light's display name to its group's display name. A light listed in several groups
     * keeps the last group passed to addGroup.
     */
    public Map<String, String> groupKeyByItem = new HashMap<>();
    public Map<String, Integer> indexByKey = new HashMap<>();
    /**
     * Filled with display names by setSelectedKeys but with getUniqueId values by
     * setLightsSelected; getSelectedLights resolves keys only through itemsByKey.
     */
    public Set<String> selectedKeys = new HashSet<>();
    public Set<SelectionListener> selectionListeners = new HashSet<>();
    /**
     * Receives the keys of the previous anchor each time setAnchorItem moves the anchor.
     */
    public Set<String> pendingKeys = new HashSet<>();
    /**
     * The empty string means no anchor is set, which setAnchorItem checks before recording pending
     * keys.
     */
    public String anchorKey = "";
    private String currentKey = "";
    /**
     * editionKeys collects keys recorded in SCENE_EDITION mode, and otherKeys collects those
     * recorded in any other mode (see recordKey).
     */
    public Set<String> editionKeys = new HashSet<>();
    public Set<String> otherKeys = new HashSet<>();
    public boolean dirty = false;
    public ContentsMode mode = ContentsMode.UNKNOWN;
    private List<StringListener> modeListeners = new LinkedList<>();
    public Map<String, MultiLight> multiSourceGroups = new HashMap<>();
    /**
     * null marks the grouping as stale; every add or remove resets it.
     */
    private List<HueItem> cachedGroups = null;
    /**
     * Collections.emptySet() is immutable, so hidden types must be set by assigning a new set;
     * adding to the default throws UnsupportedOperationException.
     */
    public Set hiddenTypes = Collections.emptySet();

    /**
     * Items whose display name is already held are skipped. Non-light items are keyed in
     * itemsByKey but never enter the items list.
     */
    public final void addItems(Collection<? extends HueItem> itemsToAdd) {
        for (HueItem item : itemsToAdd) {
            if (!containsItem(item)) {
                if (item instanceof Light) {
                    items.add((Light) item);
                }
                itemsByKey.put(ColorUtils.getDisplayName(item), item);
            }
        }

        // items is reassigned to whatever matchLights returns, so the index is rebuilt afterwards
        // from that final order.
        items = DeviceManager.getInstance().matchLights(items);
        rebuildIndex();
        cachedGroups = null;
    }

    /**
     * Matches are collected first and removed afterwards. items.removeAll goes by equals, while
     * the map and selection removals below go by display name.
     */
    public final void removeItems(Collection<? extends HueItem> itemsToRemove) {
        List<HueItem> toRemove = new ArrayList<>(itemsToRemove.size());
        for (HueItem item : itemsToRemove) {
            if (containsItem(item)) {
                toRemove.add(item);

                /* Forget the current item if it is removed. */
                if (isCurrentItem(item)) {
                    currentKey = null;
                }
            }
        }
        items.removeAll(toRemove);
        for (HueItem item : toRemove) {
            String key = ColorUtils.getDisplayName(item);
            itemsByKey.remove(key);
            selectedKeys.remove(key);
        }
        rebuildIndex();
        cachedGroups = null;
    }

    /**
     * removeItems drops selection and may forget the current key, so both are saved and restored.
     * For example, a selected "Desk" light loses its key on removal and gets it back from the
     * copy.
     */
    public final void replaceItems(Collection<? extends HueItem> itemsToReplace) {
        Set<String> selectedKeysCopy = new HashSet<>(selectedKeys);
        String currentKeyCopy = currentKey;
        removeItems(itemsToReplace);
        addItems(itemsToReplace);
        selectedKeys.clear();
        selectedKeys.addAll(selectedKeysCopy);
        currentKey = currentKeyCopy;
    }

    /**
     * Refreshes only the lights of each group; groupsByKey and groupKeyByItem are not touched.
     */
    public final void replaceGroups(Collection<LightGroup> groups) {
        for (LightGroup group : groups) {
            replaceItems(group.getLights());
        }
    }

    public final boolean isCurrentItem(HueItem item) {
        boolean isCurrent = false;
        if (currentKey != null) {
            // A light that belongs to a group is compared through its group, since the current
            // item may be a group. With light A in group G and G current, isCurrentItem(A) is
            // true.
            HueItem i = (item instanceof LightGroup) || !isInGroup(item) ? item : this.getGroupOf(item);
            isCurrent = currentKey.equals(ColorUtils.getDisplayName(i));
        }
        return isCurrent;
    }

    public final void setSelectedKeys(Collection<HueItem> newSelection) {
        selectedKeys.clear();
        for (HueItem item : newSelection) {
            selectedKeys.add(ColorUtils.getDisplayName(item));
        }
    }

    /**
     * Applies two filters in turn: the type-based filter of getVisibleLights, then the per-light
     * check in ColorUtils.isHidden.
     */
    public final List<Light> getUnhiddenLights() {
        List<Light> lights = getVisibleLights();
        List<Light> unhiddenLights = new ArrayList<>(lights.size());
        for (Light light : lights) {
            if (!ColorUtils.isHidden(light)) {
                unhiddenLights.add(light);
            }
        }
        return unhiddenLights;
    }

    /**
     * Replaces both group maps wholesale instead of merging.
     */
    public final void setGroups(Collection<LightGroup> groups) {
        groupsByKey.clear();
        groupKeyByItem.clear();
        for (LightGroup group : groups) {
            addGroup(group);
        }
    }

    /**
     * A null group is ignored, and a group whose display name is already used replaces the earlier
     * one.
     */
    public final void addGroup(LightGroup group) {
        if (group != null) {
            groupsByKey.put(ColorUtils.getDisplayName(group), group);
            for (Light item : group.getLights()) {
                groupKeyByItem.put(ColorUtils.getDisplayName(item), ColorUtils.getDisplayName(group));
            }
        }
    }

    public final boolean isInGroup(HueItem item) {
        return groupKeyByItem.containsKey(ColorUtils.getDisplayName(item));
    }

    public final LightGroup getGroupOf(HueItem item) {
        LightGroup group = null;
        String key = ColorUtils.getDisplayName(item);
        if (groupKeyByItem.containsKey(key)) {
            group = groupsByKey.get(groupKeyByItem.get(key));
        }
        return group;
    }

    /**
     * Returns all groups followed by the selected lights that are in no group; ungrouped lights
     * that are not selected are left out.
     */
    public final List<HueItem> getTopLevelItems() {
        List<HueItem> topLevelItems = new LinkedList<>();
        topLevelItems.addAll(groupsByKey.values());
        for (Light item : getSelectedLights()) {
            if (item != null && !isInGroup(item)) {
                topLevelItems.add(item);
            }
        }

        return topLevelItems;
    }

    private boolean containsItem(HueItem item) {
        return item != null && itemsByKey.containsKey(ColorUtils.getDisplayName(item));
    }

    /**
     * Register a {@link SelectionListener}.
     * 
     * @param listener
     *            The {@link SelectionListener} to register.
     */
    public final void addSelectionListener(SelectionListener listener) {
        if (listener != null) {
            selectionListeners.add(listener);
        }
    }

    /**
     * Unregister a {@link SelectionListener}.
     * 
     * @param listener
     *            The {@link SelectionListener} to unregister.
     * @return true if the listener was registered.
     */
    public final boolean removeSelectionListener(SelectionListener listener) {
        return selectionListeners.remove(listener);
    }

    /**
     * Get the visible lights of this slider.
     * <p/>
     * Visibility is based on the hidden light types.
     * @return A list of lights.
     */
    public final List<Light> getVisibleLights() {
        List<Light> visibleLights = new LinkedList<>();
        for (Light light : items) {
            if (!hiddenTypes.contains(light.getType())) {
                visibleLights.add(light);
            }
        }
        return visibleLights;
    }

    /**
     * Build a list of items containing {@link Light}s and {@link MultiLight}s.
     * @return The grouped list of lights and MultiLights.
     */
    public final List<HueItem> getGroupedLights() {
        // The grouping is also rebuilt when the cached list is empty, so an empty result is
        // recomputed on each call.
        if (cachedGroups == null || cachedGroups.isEmpty()) {
            cachedGroups = new ArrayList<>(items.size());
            groupMultiSourceLights(cachedGroups);
        }
        return cachedGroups;
    }

    /**
     * Walks items in order and collects consecutive MULTI_LIGHT_SOURCE lights that share
     * getUniqueId2 into a run. A run of two or more becomes one MultiLight, and a run of one stays
     * the bare source. For example, [A, S1(g), S2(g), B, S3(g)] gives [A, MultiLight g{S1,S2}, B,
     * S3].
     */
    private void groupMultiSourceLights(List<HueItem> groupedLights) {
        List<MultiLightSource> currentGroup = new LinkedList<>();
        MultiLight lastLight = null;

        for (int i = 0; i < items.size(); i++) {
            Light light = items.get(i);

            // Restart the grouping if the previous light is owned by another
            // multi-source light than the current one
            if (lastLight != null && !isSameGroup(lastLight, light)) {
                flushGroup(groupedLights, currentGroup, lastLight);
                currentGroup.clear();
                lastLight = null;
            }

            if (light.getLightKind() == LightKind.MULTI_LIGHT_SOURCE && (lastLight == null || isSameGroup(lastLight, light))) {
                currentGroup.add((MultiLightSource) light);

                if (lastLight == null) {
                    // Find or create the parent MultiLight
                    String groupId = ((MultiLightSource) light).getUniqueId2();
                    BridgeDataRepository.getInstance();
                    MultiLight multiLight = BridgeDataRepository.findScene(groupId);
                    // When no scene with that id is found, a placeholder MultiLight carrying only
                    // the id stands in as parent.
                    if (multiLight == null) {
                        multiLight = new MultiLight();
                        multiLight.setUniqueId(groupId);
                    }
                    lastLight = multiLight;
                }
            } else {
                groupedLights.add(light);
            }
        }

        // Flushes the trailing run, which the loop only ends when a different light follows it.
        flushGroup(groupedLights, currentGroup, lastLight);
    }

    /**
     * An empty run, or a null parent, adds nothing.
     */
    private static void flushGroup(List<HueItem> groupedLights, List<MultiLightSource> currentGroup, MultiLight lastLight) {
        if (lastLight != null && currentGroup.size() > 1) {
            // The run is copied because the caller clears and reuses currentGroup.
            lastLight.setLightSources(new LinkedList<>(currentGroup));
            groupedLights.add(lastLight);
        } else if (lastLight != null && currentGroup.size() == 1) {
            groupedLights.add(currentGroup.get(0));
        }
    }

    private static boolean isSameGroup(MultiLight lastLight, Light light) {
        boolean sameGroup = false;
        // Only a MultiLightSource can match a parent; any other light ends the run.
        if (light instanceof MultiLightSource) {
            sameGroup = lastLight.getUniqueId().equals(((MultiLightSource) light).getUniqueId2());
        }
        return sameGroup;
    }

    /**
     * Get the selected lights.
     * @return A list of lights.
     */
    public final List<Light> getSelectedLights() {
        // Keys missing from itemsByKey and keys of non-light items are skipped. Order follows
        // HashSet iteration, not the items list.
        List<Light> toBeEdited = new LinkedList<>();
        for (String key : selectedKeys) {
            if (itemsByKey.containsKey(key)) {
                HueItem item = itemsByKey.get(key);
                if (item instanceof Light) {
                    toBeEdited.add((Light) item);
                }
            }
        }
        return toBeEdited;
    }

    /**
     * Set whether {@code lights} are selected.
     * @param lights The affected lights.
     * @param isSelected true if lights have been selected, false otherwise.
     */
    public final void setLightsSelected(List<Light> lights, boolean isSelected) {
        // A null or empty list does nothing at all. Otherwise keys are updated, one analytics
        // event is logged per light, and then each listener is called once with the whole list.
        if (lights != null && !lights.isEmpty()) {
            for (Light light : lights) {
                String key = light.getUniqueId();
                if (isSelected) {
                    selectedKeys.add(key);
                } else {
                    selectedKeys.remove(key);
                }
            }

            // Analytics
            for (Light light : lights) {
                HashMap context = AppAnalytics.buildLampYesNoParams(isSelected, light);
                AppAnalytics.getInstance();
                AppAnalytics.logEvent("Lights_LampSelected", context);
            }

            for (SelectionListener listener : selectionListeners) {
                listener.onSelectionChanged(lights, isSelected);
            }
        }
    }

    public final HueItem getItemByKey(String key) {
        return itemsByKey.get(key);
    }

    public final List<LightGroup> getGroups() {
        return new LinkedList<>(groupsByKey.values());
    }

    public final void setCurrentItem(HueItem item) {
        currentKey = ColorUtils.getDisplayName(item);
    }

    public final HueItem getCurrentItem() {
        // Groups are looked up first, so a group and a light sharing a display name resolve to the
        // group.
        return groupsByKey.containsKey(currentKey) ? groupsByKey.get(currentKey) : itemsByKey.get(currentKey);
    }

    public final void setMode(ContentsMode newMode) {
        // Listeners are notified only on an actual change, always with the fixed message
        // "controlMode".
        if (!this.mode.equals(newMode)) {
            this.mode = newMode;

            for (StringListener listener : modeListeners) {
                listener.onMessage("controlMode");
            }
        }
    }

    private boolean hasModeListener(StringListener modeListener) {
        return modeListener != null && modeListeners.contains(modeListener);
    }

    public final void addModeListener(StringListener modeListener) {
        // For a non-null listener, the contains check keeps each listener registered at most once.
        if (!hasModeListener(modeListener)) {
            modeListeners.add(modeListener);
        }
    }

    public final void removeModeListener(StringListener modeListener) {
        if (hasModeListener(modeListener)) {
            modeListeners.remove(modeListener);
        }
    }

    private void rebuildIndex() {
        indexByKey.clear();
        int index = 0;
        for (Light item : items) {
            indexByKey.put(ColorUtils.getDisplayName(item), index++);
        }
    }

    /**
     * Before moving the anchor, the old anchor's keys go to pendingKeys. If it was a group or a
     * light in a group, every light of that group is added. For example, old anchor "Desk" in
     * group "Office" {Desk, Lamp} adds Desk and Lamp. The first call, with anchorKey still "",
     * adds nothing.
     */
    public final void setAnchorItem(HueItem itemToAnchor) {
        if (!"".equals(anchorKey)) {

            String anchoredGroupKey = groupsByKey.containsKey(anchorKey) ? anchorKey
                    : groupKeyByItem.containsKey(anchorKey) ? ColorUtils.getDisplayName(groupsByKey.get(groupKeyByItem.get(anchorKey)))
                            : "";

            if (!"".equals(anchoredGroupKey)) {
                for (HueItem item : groupsByKey.get(anchoredGroupKey).getLights()) {
                    pendingKeys.add(ColorUtils.getDisplayName(item));
                }
            } else {
                pendingKeys.add(anchorKey);
            }
        }
        anchorKey = ColorUtils.getDisplayName(itemToAnchor);
    }

    public final void addMultiSourceGroup(MultiLight scene) {
        multiSourceGroups.put(ColorUtils.getDisplayName(scene), scene);
    }

    public final void markItemRemoved(HueItem toDelete) {
        recordKey(ColorUtils.getDisplayName(toDelete));
    }

    public final void recordKey(String key) {
        // Mode decides the bucket: SCENE_EDITION records into editionKeys, and every other mode
        // into otherKeys.
        if (ContentsMode.SCENE_EDITION.equals(mode)) {
            editionKeys.add(key);
        } else {
            otherKeys.add(key);
        }
    }

    public final boolean isKeyTracked(String key, boolean recordAll) {
        // Edition keys always count; keys from other modes count only when recordAll is true.
        return editionKeys.contains(key) || (recordAll && otherKeys.contains(key));
    }

}
