/*
 * Places light-collection items into numbered groups of at most groupSize items. Each item without
 * a SchedulePair gets one holding its position in the group and the group's key. It runs only when
 * default scenes exist for the bridge, positions are not yet set and items exist, and afterwards
 * it marks positions as set. Stored group keys are loaded by page number into groupsByIndex, and
 * ensureGroup creates and saves any group that is missing.
 */
package com.philips.lighting.hue.common.support;

import android.content.Context;

import com.philips.lighting.hue.common.database.cache.DatabaseCache;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.EventKey;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SchedulePair;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.settings2.AppSettings;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GroupBuilder {
    
    private final Context context;

    private final int groupSize;

    private final boolean forceRebuild;

    /**
     * Maps a page number to its group key. Rebuilt on each run and shared with ensureGroup.
     */
    private Map groupsByIndex;
    
    public GroupBuilder(Context context, int groupSize) {
        this(context, groupSize, (byte)0);
    }
    
    private GroupBuilder(Context context, int groupSize, byte t2) {
        this.context = context;
        this.groupSize = groupSize;
        this.forceRebuild = false;
    }

    /**
     * Rebuilds the groups.
     * @param bridge_
     */
    public void rebuildGroups(Bridge bridge_) {
        // Only rebuild when needed
        if (groupSize > 0 && bridge_.isNotPlaceholder()) {
            String bridgeId = bridge_.configuration.bridgeId;
            AppSettings.getInstance(context);
            // Because && binds tighter than ||, the three settings and item checks must all hold,
            // or the trailing forceRebuild alternative must.
            if (!AppSettings.isDefaultScenePositionsSet(bridgeId)
                    && AppSettings.isDefaultScenesGenerated(bridgeId)
                    && !HueServiceManager.getInstance().getItems().isEmpty() || forceRebuild) {

                // The group the items are placed in.
                int currentGroupIndex = 0;

                // The number of items that were placed in the current group.
                int groupIndex = 0;

                HueServiceManager srv = HueServiceManager.getInstance();
                groupsByIndex = new HashMap();
                for (Iterator iterator = HueServiceManager.getDataRepository().getScreenDao().findAllForCurrentConfig()
                        .iterator(); iterator.hasNext();) {
                    EventKey scene = (EventKey)iterator.next();
                    // Keys go in by pageNumber, so two stored keys with the same page leave only
                    // the later one in the map.
                    groupsByIndex.put(scene.pageNumber, scene);
                }

                // Add a default group 0;
                ensureGroup(0);

                // Loop over all scheduledItems. Place them in the correct position.
                for (Iterator iterator = srv.getItems().iterator(); iterator.hasNext();) {
                    HueItem msi = (HueItem)iterator.next();

                    // Skip all non widgets.
                    if (!(msi instanceof LightCollection)) {
                        continue;
                    }

                    // If we reach the group size, we move to the next group.
                    if (groupIndex == groupSize) {
                        currentGroupIndex++;
                        ensureGroup(currentGroupIndex);
                        groupIndex = 0;
                    }

                    // Set the correct group
                    LightCollection scheduledLightCollection = (LightCollection)msi;
                    if (scheduledLightCollection != null) {
                        // An item that already has a SchedulePair keeps it but still uses up a
                        // position, because groupIndex is incremented either way.
                        if (scheduledLightCollection.getSchedulePair() == null) {
                            SchedulePair pair = new SchedulePair();
                            pair.index = groupIndex;
                            EventKey group = (EventKey)groupsByIndex.get(currentGroupIndex);
                            pair.setState(group);
                            pair.stateId = group != null ? group.id : null;
                            pair.ownerId = scheduledLightCollection.getItemId();
                            ColorUtils.persistItem(scheduledLightCollection, pair);
                        }
                    }

                    // Add to group
                    groupIndex++;

                }

                // Tag with positions already set.
                AppSettings.setDefaultScenePositionsSet(true, bridgeId);

                HueServiceManager.getInstance();
                HueServiceManager.getDataRepository().resetDatabaseCreated();
            }
        }
    }

    /**
     * Creates a group key with a null id, a name derived from its index and the index as page
     * number, saves it to the database cache and records it. Each index is therefore created at
     * most once per run.
     */
    private void ensureGroup(int groupIndex) {
        EventKey scene = (EventKey)groupsByIndex.get(groupIndex);
        if (scene == null) {
            scene = new EventKey(null, ViewUtils.getSceneName(groupIndex, context, false),
                    Integer.valueOf(groupIndex));
            DatabaseCache.getInstance(context).saveItem(scene);
            groupsByIndex.put(groupIndex, scene);
        }
    }

}
