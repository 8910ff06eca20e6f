/*
 * Holds the scene being edited: it loads the SceneImage for an id, or creates a captioned new one,
 * and listens for scene-change broadcasts until unregister is called. applyContents rebuilds the
 * shared model's items, groups, mode, selection and current item from that scene. It picks the
 * source by case: a stored scene, a new scene given an image, or the lights already on screen.
 * saveScene runs the save task and resets the scene list. Attach and focus callbacks are passed on
 * to the ContentsListener until unregister replaces it with EMPTY.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.content.IntentFilter;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.broadcastreceivers.EditSceneBroadcastReceiver;
import com.philips.lighting.hue.activity.savescene.SceneSaveTask;
import com.philips.lighting.hue.activity.sync.ItemDeduplicator;
import com.philips.lighting.hue.activity.sync.LightStateUpdater;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.pojos.MultiLightProperties;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.common.utilities.base.BitmapHelper;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.listener.AbstractStateListener;
import com.philips.lighting.hue.customcontrols.lightproperties.PropertiesLookup;
import com.philips.lighting.hue.customcontrols.lightproperties.IdPropertiesLookup;
import com.philips.lighting.hue.customcontrols.picker.grouping.ZoneBuilder;
import com.philips.lighting.hue.customcontrols.slidingcontents.ContentsListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;
import com.philips.lighting.hue.navigation.SceneListBuilder;
import com.philips.lighting.hue.navigation.SceneResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class SceneEditor extends AbstractStateListener {
    
    /**
     * Seeded with the current time once per class load; used only to pick the initial current
     * item.
     */
    private static final Random RANDOM = new Random(new Date().getTime());
    
    
    /**
     * A value of -1 means there is no stored scene, so getScene creates a new one.
     */
    private long sceneId;
    private SceneImage scene;
    private SlidingContentsModel listener;
    /**
     * Reset to EMPTY by unregister, so callbacks arriving afterwards go nowhere.
     */
    private ContentsListener contentsState = ContentsListener.EMPTY;
    /**
     * Holds the scene's image url, or "" when there is none. It is handed to the save task, and
     * share uses it to delete images.
     */
    private String sceneIdentifier = "";
    /**
     * Set only when the constructor gives a new scene an image url. It sends applyContents to the
     * SceneListBuilder branch.
     */
    private boolean nameChanged = false;
    
    private final EditSceneBroadcastReceiver receiver;
    
    
    /**
     * imageUrl must be non-null, because equals is called on it. The receiver is registered only
     * when an activity instance exists; unregister tolerates the case where it never was.
     */
    public SceneEditor(final long sceneId, final String imageUrl, final ContentsListener contentsState) {
        this.sceneId = sceneId;
        this.contentsState = contentsState;
        
        final SceneImage scene = getScene();
        
        // new scene has been created, set its image to imageUrl
        if (scene.isNew() && !imageUrl.equals("")) {
            scene.setImageUrl(imageUrl);
            nameChanged = true;
        }
        
        sceneIdentifier = scene.getImageUrl() != null ? scene.getImageUrl() : "";
        
        if (scene.countLights() > 0) {
            scene.reloadLights();
        }
        
        /* listen for changes to scene */
        receiver = new EditSceneBroadcastReceiver(this.sceneId);
        
        if (HueContentActivity.getInstance() != null) {
            HueContentActivity.getInstance().registerReceiver(receiver, new IntentFilter(
                    "SCENE_CHANGES_BROADCAST"));
        }
    }
    
    public final void setListener(final SlidingContentsModel listener) {
        this.listener = listener;
    }
    
    /**
     * The scene is cached after the first call. A stored id is loaded through HueServiceManager.
     * If there is no id, or the load yields null, a new SceneImage captioned with the localized
     * new-scene text is created.
     */
    public final SceneImage getScene() {
        if (scene != null) {
            return scene;
        }
        
        if (sceneId != -1L) {
            scene = HueServiceManager.getInstance().loadById(sceneId, SceneImage.class);
        }
        
        if (scene == null) {
            scene = new SceneImage();
            scene.description = HueContentActivity.getInstance().getResources()
                    .getString(R.string.TXT_Scenes_NewCaption);
        }
        
        return scene;
    }
    
    public final void applyContents(final SlidingContentsModel contents) {
        final List<HueItem> originalItems = (List) contents.items;
        // The snapshot is taken before any rebuild, so ItemDeduplicator compares the new lists
        // with the model as it was before this call.
        final List<HueItem> previousHierarchy = ListUtils.cloneAll(originalItems);
        
        final List<HueItem> items;
        final List<HueItem> groups;
        
        // Construct a lightset based on the current items or light groups
        if ((scene != null) && (scene.getSequenceNumber() != null) && (scene.getSequenceNumber().longValue() != -1L)) {
            final List<Light> lights = scene.getLights();
            
            items = new ArrayList<HueItem>(lights.size());
            
            new LightStateUpdater(items, lights, originalItems).run();
            
            final List<LightGroup> lightGroups = getScene().getLightGroups();
            
            groups = new ArrayList<HueItem>(lightGroups.size());
            
            for (final LightGroup group : lightGroups) {
                final LightGroup updatedGroup = group.copy();
                final List<Light> newLights = new ArrayList<Light>(group.getLights().size());
                
                new LightStateUpdater(newLights, group.getLights(), originalItems).run();
                
                removeUnsupported(newLights);
                
                // A group needs at least two remaining lights. For example, a group of 3 with 2
                // unsupported lights keeps 1 and is dropped.
                if (newLights.size() > 1) {
                    updatedGroup.setLights(newLights);
                    groups.add(updatedGroup);
                }
            }
            
            contents.setMode(ContentsMode.SCENE_EDITION);
        } else if (nameChanged) {
            final SceneResult sceneResult = SceneListBuilder.getInstance().buildResult();
            items = sceneResult.scenes;
            groups = sceneResult.groups;
            
            contents.setMode(ContentsMode.SCENE_EDITION);
        } else {
            // the originally selected lights are the current items
            items = new ArrayList<HueItem>(contents.items);
            
            groups = Collections.<HueItem> emptyList();
            
            contents.setMode(ContentsMode.LIGHTS_CONTROLLING);
        }
        
        new ItemDeduplicator(previousHierarchy, items, groups).run();
        
        contents.replaceItems(items);
        contents.replaceGroups((List) groups);
        // Every rebuilt item becomes selected. Zones are then built only in lights-controlling
        // mode.
        contents.setSelectedKeys(items);
        contents.setGroups((List) groups);
        
        if (contents.mode.equals(ContentsMode.LIGHTS_CONTROLLING)) {
            new ZoneBuilder(contents).run();
        }
        
        // Pick a random selected item (or its group) as the current item
        final Set<String> selectedKeys = contents.selectedKeys;
        
        if (selectedKeys.size() > 0) {
            // With 3 selected keys, the index is 0, 1 or 2.
            final int randomIndex = SceneEditor.RANDOM.nextInt(selectedKeys.size());
            final String[] keys = new String[1];
            // toArray returns the set's own ordering, so the random index picks among the keys in
            // the set's iteration order.
            final String key = selectedKeys.toArray(keys)[randomIndex];
            final HueItem item = contents.getItemByKey(key);
            // When the picked light belongs to a group, the group becomes the current item
            // instead.
            final HueItem newCurrentItem = contents.isInGroup(item) ? contents.getGroupOf(item) : item;
            
            contents.setCurrentItem(newCurrentItem);
        }
        
        addGroupedLights(contents);
    }
    
    /**
     * Each cached room's properties are looked up for this scene. A visible room has its first
     * light source marked removed, and an enabled room has its second. A room may lose both, and
     * rooms without properties are left alone.
     */
    private void addGroupedLights(final SlidingContentsModel contents) {
        final List<MultiLight> rooms = LightCacheManager.getInstance().getCachedRooms();
        
        final PropertiesLookup lightPropertiesProvider = new IdPropertiesLookup(sceneId);
        
        for (final MultiLight room : rooms) {
            final MultiLightProperties properties = lightPropertiesProvider.getProperties(room);
            
            if (properties != null) {
                if (properties.isVisible()) {
                    contents.markItemRemoved(room.getFirstLightSource());
                }
                
                if (properties.isEnabled()) {
                    contents.markItemRemoved(room.getSecondLightSource());
                }
            }
        }
    }
    
    private static void removeUnsupported(final List<Light> lights) {
        final List<Light> removing = new LinkedList<Light>();
        
        // Unsupported lights are collected first and removed afterwards, because removing them
        // during the for-each loop would throw ConcurrentModificationException.
        for (final Light light : lights) {
            if (ColorUtils.isUnsupported(light)) {
                removing.add(light);
            }
        }
        
        lights.removeAll(removing);
    }
    
    public final void saveScene(final SlidingContentsModel contentsModel) {
        // saving scene
        new SceneSaveTask(contentsModel, this, sceneIdentifier).run();
        SceneListBuilder.getInstance().reset(contentsModel.getTopLevelItems());
    }
    
    public final String getSceneIdentifier() {
        return sceneIdentifier;
    }
    
    public final void setSceneIdentifier(final String identifier) {
        sceneIdentifier = identifier;
    }
    
    public final String getName() {
        return getScene().description;
    }
    
    public final void setName(final String name) {
        // Writes to the scene field directly; the constructor has already set it through getScene.
        scene.description = name;
    }
    
    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
     * for example when no activity existed at construction. That case is caught and logged.
     */
    public final void unregister() {
        contentsState = ContentsListener.EMPTY;
        
        try {
            HueContentActivity.getInstance().unregisterReceiver(receiver);
        } catch (final IllegalArgumentException e) {
            getClass().getSimpleName();
            ViewUtils.log();
        }
    }
    
    public final void share() {
        // Deletes the image and its thumbnail for sceneIdentifier, but only while the scene is
        // new.
        if (getScene().isNew()) {
            BitmapHelper.deleteImageWithThumb(HueContentActivity.getInstance(), sceneIdentifier);
        }
    }
    

    @Override
    public void onAttach(final HueItem item) {
        contentsState.onContentsChanged();
    }
    
    @Override
    public void onFocusChanged(final HueItem item, final boolean focused) {
        contentsState.onContentsChanged();
    }
    
    @Override
    public void onPlacement(final HueItem item, final Placement placement, final boolean animate) {
        /*noOp.*/
    }
}
