/*
 * Keeps a SlidingContentsModel in step with light, group and scene events and passes each change
 * on to a ContentPresenter. Additions and removals change the model first and then notify the
 * presenter with ADDITION or DELETION. Group events are flattened into their light sources, so the
 * model and presenter only see lights. Light updates take effect only in LIGHTS_CONTROLLING mode
 * and are copied into the model's own instance, and scenes reuse that path for each of their
 * sources. onFinish reports every held item as deleted and then empties the model's collections.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.GroupListener;
import com.philips.lighting.hue.common.bridge.listeners.LightStateListenerAdapter;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ChangeType;
import com.philips.lighting.hue.customcontrols.slidingcontents.drawer.ContentPresenter;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Listener for collection slider synchronization.
 */
public final class CollectionSyncListener extends LightStateListenerAdapter implements GroupListener {

    private ContentPresenter listener;

    private SlidingContentsModel model;

    /**
     * Create an {@link CollectionSyncListener} that synchronizes {@code model} with {@code listener}.
     * @param model The model holding the contents.
     * @param listener The presenter to notify of changes.
     */
    public CollectionSyncListener(SlidingContentsModel model, ContentPresenter listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void onLightsAdded(List lightsAdded) {
        model.addItems(lightsAdded);
        // The presenter gets the raw list, including any light the model skipped because an item
        // with the same display name was already held.
        listener.update(lightsAdded, ChangeType.ADDITION);
    }

    @Override
    public final void onLightsRemoved(List lightsRemoved) {
        model.removeItems(lightsRemoved);
        listener.update(lightsRemoved, ChangeType.DELETION);
    }

    @Override
    public final void onLightUpdated(Light light) {
        if (ContentsMode.LIGHTS_CONTROLLING.equals(model.mode)) {
            Light lightInItems = (Light) ColorUtils.castIfType(model.getItemByKey(light.getUniqueIdValue()), Light.class);
            // Only a change in reachability or name leads to an update; a light the model does not
            // hold gives null and is ignored.
            boolean changeDetected = (lightInItems != null) && //
                    (lightInItems.getReachable() != light.getReachable() || //
                            !lightInItems.getName().equals(light.getName()));
            if (changeDetected) {
                // The model's own instance is edited in place rather than swapped, so its position
                // in items and its map entries stay valid.
                lightInItems.setName(light.getName());
                lightInItems.setReachable(light.getReachable());
                listener.update(Collections.singletonList(lightInItems), ChangeType.UPDATING);
            }
        }
    }

    @Override
    public final void onFinish() {
        // The live items list is passed, not a copy, so this notice has to come before the clear()
        // calls. pendingKeys, multiSourceGroups, anchorKey and mode are left as they are.
        listener.update(model.items, ChangeType.DELETION);
        model.items.clear();
        model.selectedKeys.clear();
        model.itemsByKey.clear();
        model.groupsByKey.clear();
        model.groupKeyByItem.clear();
        model.indexByKey.clear();
        model.editionKeys.clear();
        model.otherKeys.clear();
        model.selectionListeners.clear();
    }

    @Override
    public final void onGroupsAdded(List groups) {
        List<Light> flattenedLights = new LinkedList<>();
        // All groups are collected into one list so the presenter gets a single ADDITION. For
        // example, groups of three and two sources give one update with five lights.
        for (MultiLight newGroup : (List<MultiLight>) groups) {
            List<MultiLightSource> groupedSources = newGroup.getLightSources();
            model.addItems(groupedSources);
            flattenedLights.addAll(groupedSources);
        }
        listener.update(flattenedLights, ChangeType.ADDITION);
    }

    @Override
    public final void onGroupsRemoved(List groups) {
        List<Light> flattenedLights = new LinkedList<>();
        for (MultiLight oldGroup : (List<MultiLight>) groups) {
            List<MultiLightSource> groupedSources = oldGroup.getLightSources();
            model.removeItems(oldGroup.getLightSources());
            flattenedLights.addAll(groupedSources);
        }
        listener.update(flattenedLights, ChangeType.DELETION);
    }

    @Override
    public final void onScene(MultiLight scene) {
        // Each scene source goes through onLightUpdated, so the mode check and the
        // name-or-reachability test apply to each light.
        for (Light light : (List<Light>) scene.getLightSources()) {
            onLightUpdated(light);
        }
    }
}
