/*
 * Holds the picker items shown for lights and light groups and keeps them in step with the group
 * changes reported through ActionListener. Three maps are keyed by strings: the Light or
 * LightGroup by display name, its picker item by display name, and the LightGroup containing each
 * grouped light by that light's unique id. The synchronized items list is the stacking order:
 * moveToTop appends an item at the end, and removeGroup keeps the last item last. Group callbacks
 * update these structures first and are then forwarded to the listener set through setListener.
 * reset restores the no-op listener, so setListener has to be called again after replaceItems.
 */
package com.philips.lighting.hue.customcontrols.picker.store;

import android.content.Context;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.collections.ListUtils;
import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemPopulator;
import com.philips.lighting.hue.customcontrols.picker.callbacks.SingleItemBuilder;
import com.philips.lighting.hue.customcontrols.picker.factory.PickerBuilder;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.ItemMapper;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.listener.ActionListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.ContentsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class PickerManager
    implements ActionListener
{
    private static Random random = new Random(System.nanoTime());
    private ContentsMode mode;
    private Map itemsById;
    private Map itemByKey;
    private Map groupByKey;
    private Runnable changeCallback;
    private final List items;
    private PickerBuilder itemFactory;
    private ItemMapper settings;
    private ActionListener listener;

    public PickerManager(Context context, Runnable handler, ItemMapper mapper)
    {
        itemsById = new HashMap();
        itemByKey = new HashMap();
        groupByKey = new HashMap();
        // Wrapped as a synchronized list; removeGroup locks it explicitly to read and remove the
        // last element as one step.
        items = Collections.synchronizedList(new LinkedList());
        listener = ActionListener.NO_OP;
        changeCallback = handler;
        settings = mapper;
        itemFactory = PickerBuilder.getInstance(context);
    }

    public final void setListener(ActionListener listener)
    {
        // A null listener falls back to ActionListener.NO_OP, so callbacks never need a null check.
        this.listener = listener == null ? ActionListener.NO_OP : listener;
    }

    public final void setItems(List lights)
    {
        replaceItems(lights, Collections.emptyList());
    }

    public final void replaceItems(List lights, List groups)
    {
        // reset also restores ActionListener.NO_OP, so a listener has to be set again after this.
        reset();
        addLights(lights);
        LightGroup group;
        // Lights are added before groups, so registerGroupLights can take each member light's own
        // picker item out of the list again.
        for (Iterator iterator = groups.iterator(); iterator.hasNext(); addGroup(group))
        {
            group = (LightGroup)iterator.next();
        }

        changeCallback.run();
    }

    /**
     * Returns every group, plus each light that is not listed in any group; member lights are
     * looked up by getUniqueIdValue.
     */
    public final List getUngroupedItems()
    {
        List itemList = new LinkedList(itemsById.values());
        // The groups are iterated over a second copy, so removing lights from itemList never
        // changes the collection being iterated.
        List groupList = new LinkedList(itemsById.values());
        
        HueItem item;
        for (Iterator iterator = groupList.iterator(); iterator.hasNext(); )
        {
            item = (HueItem)iterator.next();
            if (!(item instanceof LightGroup))
            {
                continue;
            }
            
            for (Iterator itLight = ((LightGroup)item).getLights().iterator(); itLight.hasNext();
                 itemList.remove(itemsById.get( ((Light)itLight.next()).getUniqueIdValue())));
        }

        return itemList;
    }

    public final List getGroups()
    {
        List list = new LinkedList();
        
        HueItem item;
        Iterator iterator = itemsById.values().iterator();
        
        while (iterator.hasNext())
        {
            item = (HueItem)iterator.next();
            if ((item instanceof LightGroup))
            {
                list.add((LightGroup)item);
            }
        }
        
        return list;
    }

    public final List getItems()
    {
        return items;
    }

    public final void reset()
    {
        Iterator iterator = items.iterator();
        PickerItem pickerItem;
        while (iterator.hasNext())
        {
            pickerItem = (PickerItem)iterator.next();
            // Each item's state is cleared before the list is emptied, and null items or null
            // states are skipped.
            if (pickerItem != null && pickerItem.getItemState() != null)
            {
                pickerItem.getItemState().clear();
            }
        }
        
        listener = ActionListener.NO_OP;
        items.clear();
        itemsById.clear();
        itemByKey.clear();
        groupByKey.clear();
    }
    
    public final List findItemsAt(int x, int y, AreaSelection item)
    {
        // ListUtils.filter keeps the list order, so the hits come in stacking order.
        Predicate chain = new PickerHitFilter(this, item, x, y);
        List itemList = ListUtils.filter(items, chain);
        if (itemList.size() == 0)
        {
            // When nothing is hit, the result is the single ROOT_ITEM.
            itemList.add(PickerItem.ROOT_ITEM);
        }
        return itemList;
    }

    public final List findItemsAt(int x, int y)
    {
        return findItemsAt(x, y, AreaSelection.DEFAULT);
    }

    private void addLights(List lights)
    {
        for (Iterator iterator = lights.iterator(); iterator.hasNext(); addLight((Light)iterator.next()));
    }

    public final PickerItem addLight(Light light)
    {
        PickerItem result = PickerItem.ROOT_ITEM;
        // Excluded lights get no picker item, and ROOT_ITEM is returned for them.
        if (!ColorUtils.isExcluded(light))
        {
            String lightId = ColorUtils.getDisplayName(light);
            PickerItem item = itemFactory.createLightPicker(light);
            item.setMapper(settings);
            itemsById.put(lightId, light);
            // Adding a light with a key that already exists replaces its picker item: the old one
            // is removed from the list and its state cleared, so only one item per key stays.
            if (itemByKey.containsKey(lightId))
            {
                PickerItem oldItem = (PickerItem)itemByKey.remove(lightId);
                items.remove(oldItem);
                oldItem.getItemState().clear();
            }
            itemByKey.put(lightId, item);
            items.add(item);
            // The light is then treated as ungrouped, so getGroupFor returns null for it.
            groupByKey.remove(lightId);
            result = item;
        }
        return result;
    }

    public final PickerItem getItemFor(HueItem key)
    {
        return getItemById(ColorUtils.getDisplayName(key));
    }

    /**
     * Falls back to the picker item of the group containing the id, matched by identity of
     * getItem(). It returns ROOT_ITEM when the id is neither an item key nor a grouped light.
     */
    public final PickerItem getItemById(String id)
    {
        PickerItem result;

        if (itemByKey.containsKey(id))
        {
            result = (PickerItem)itemByKey.get(id);
        }
        else
        {
            result = PickerItem.ROOT_ITEM;
            LightGroup group = getGroupById(id);
            if (group != null)
            {
                PickerItem item;
                for (Iterator iterator = items.iterator(); iterator.hasNext(); )
                {
                    item = (PickerItem)iterator.next();
                    if (item.getItem() == group)
                    {
                        result = item;
                        break;
                    }
                }
            }
        }
        
        return result;
    }
    
    public final void removeLight(Light light)
    {   
        String lightId = ColorUtils.getDisplayName(light);
        // A grouped light is first turned back into a single item through SingleItemBuilder. The
        // listener is then told of the reassignment, and of the group's removal if fewer than two
        // lights remain.
        if (groupByKey.containsKey(lightId))
        {
            LightGroup groupItem = (LightGroup)groupByKey.get(lightId);
            HueItem oldItem = (HueItem)itemsById.get(lightId);
            new SingleItemBuilder((LightGroup)groupByKey.get(lightId), this).createItem(light);
            listener.onAssign(groupItem, oldItem);
            if (groupItem.getLightCount() < 2)
            {
                listener.onRemove(groupItem);
            }
        }
        itemsById.remove(lightId);
        // The id is dropped from itemsById and itemByKey, and the removed picker item is taken out
        // of the list.
        items.remove(itemByKey.remove(lightId));
    }

    public final LightGroup getGroupFor(HueItem item)
    {
        return getGroupById(ColorUtils.getDisplayName(item));
    }

    private LightGroup getGroupById(String id)
    {
        LightGroup result = null;
        if (groupByKey.containsKey(id))
        {
            result = (LightGroup)groupByKey.get(id);
        }
        return result;
    }

    private ColorGroupItem addGroup(LightGroup group)
    {
        ColorGroupItem groupItem;
        String lightGroupId = ColorUtils.getDisplayName(group);
        groupItem = (ColorGroupItem)itemFactory.createGroupPicker(group);
        groupItem.setMapper(settings);
        itemsById.put(lightGroupId, group);
        itemByKey.put(lightGroupId, groupItem);
        items.add(groupItem);
        // Each member light's own picker item is removed, so a grouped light appears only through
        // its group.
        registerGroupLights(group);
        return groupItem;
    }

    /**
     * Does nothing for a group that was never added.
     */
    public final void refreshGroup(LightGroup group)
    {
        String lightGroupId = ColorUtils.getDisplayName(group);
        if (itemsById.containsKey(lightGroupId))
        {
            registerGroupLights(group);
        }
    }

    private void registerGroupLights(LightGroup group)
    {
        Light light;
        // The for-update records each light's group after the body has removed that light's own
        // item.
        for (Iterator iterator = group.getLights().iterator(); iterator.hasNext(); groupByKey.put(light.getUniqueId(), group))
        {
            light = (Light)iterator.next();
            if (itemByKey.containsKey(light.getUniqueId()))
            {
                PickerItem pickerItem = (PickerItem)itemByKey.remove(light.getUniqueId());
                items.remove(pickerItem);
            }
        }
    }

    public final void removeGroup(LightGroup group)
    {
        String hueItemId = ColorUtils.getDisplayName(group);
        if (itemsById.containsKey(hueItemId))
        {
            itemsById.remove(hueItemId);
            // The last item (the top) is taken out under the list lock before the member lights
            // are appended, and put back afterwards so it stays last. For example, [A, G, B] with
            // members L1 and L2 becomes [A, L1, L2, B].
            ColorGroupItem collapsed = (ColorGroupItem)itemByKey.remove(hueItemId);
            items.remove(collapsed);
            PickerItem item;
            synchronized (items)
            {
                int index = items.size() - 1;
                if (items.isEmpty())
                {
                    // ROOT_ITEM marks an empty list, and in that case nothing is put back
                    // afterwards.
                    item = PickerItem.ROOT_ITEM;
                }
                else
                {
                    item = (PickerItem)items.get(index);
                }
                if (index >= 0)
                {
                    items.remove(index);
                }
            }
            addLights(group.getLights());
            if (!item.equals(PickerItem.ROOT_ITEM))
            {
                items.add(item);
            }
            // The group's light list is cleared last, after addLights has used it.
            group.getLights().clear();
        }
    }

    public final void moveToTop(HueItem item)
    {
        String lightId = ColorUtils.getDisplayName(item);
        int i = items.indexOf(itemByKey.get(lightId));
        if (i >= 0)
        {
            // The item is moved to the end; an id with no picker item gives index -1 and is
            // ignored.
            items.add(items.remove(i));
        }
    }

    public final void moveBelowTop(HueItem item)
    {
        String lightId = ColorUtils.getDisplayName(item);
        int i = items.indexOf(itemByKey.get(lightId));
        // j is the second-to-last index. For [A, B, C, D], moving A gives [B, C, A, D] and moving
        // D gives [A, B, D, C]. With fewer than two items j is negative and nothing moves.
        int j = items.size() - 2;
        if (i >= 0 && j >= 0 && i != j)
        {
            items.add(j, items.remove(i));
        }
    }

    @Override
    public final void onClear(HueItem layoutItem)
    {
        LightGroup group = (LightGroup)layoutItem;
        // The group is recreated as a picker item before the listener hears of the clear; a null
        // item only forwards the event.
        if (group != null)
        {
            addGroup(group);
        }
        listener.onClear(layoutItem);
    }

    @Override
    public final void onRemove(HueItem layoutItem1)
    {
        // Only groups are handled, and any other item is not forwarded.
        if ((layoutItem1 instanceof LightGroup))
        {
            removeGroup((LightGroup)layoutItem1);
            listener.onRemove(layoutItem1);
        }
    }

    @Override
    public final void onAssignIndexed(HueItem largerParent, HueItem item, int index)
    {
        // resetState is always true on this path.
        onAssignFlagged(largerParent, item, index, true);
    }

    @Override
    public final void onAssignFlagged(HueItem parent, HueItem item, int lightIndex, boolean resetState)
    {
        if (parent instanceof LightGroup)
        {
            LightGroup lightGroup = (LightGroup)parent;
            // ItemPopulator does the move into the group, and its result is the list of items
            // whose assignment is passed on when a whole group is merged.
            List uniqueItems = (new ItemPopulator(lightGroup, this, lightIndex, resetState)).populate(item);
            
            if (item instanceof Light)
            {
                Map properties = new HashMap();
                properties.put("lamp", AppAnalytics.getModelDisplayName(((Light)item).getModelId()));
                // The count is read after populate, so it includes the added light.
                properties.put("newNrOfLampsInGroup", Integer.toString(lightGroup.getLightCount()));
                
                // A switch on a null enum throws NullPointerException, so no event is logged while
                // no mode is set.
                if (mode != null)
                {
                    switch (mode)
                    {
                        case LIGHTS_CONTROLLING : 
                            AppAnalytics.getInstance();
                            AppAnalytics.logEvent("Lights_LightAddedToGroup", properties);
                            break;
                        case RECIPE_EDITION : 
                        case SCENE_CREATION : 
                        case SCENE_EDITION : 
                            AppAnalytics.getInstance();
                            AppAnalytics.logEvent("Edit_LightAddedToGroup", properties);
                            break;
                        default : break;
                    }
                }
            }
            
            // When a group is merged into parent, the listener hears each moved item twice: once
            // as leaving the group and once as joining parent. An emptied group is then reported
            // as removed.
            if (item instanceof LightGroup)
            {
                LightGroup group = (LightGroup) item;
                for (Iterator uniqueIterator = uniqueItems.iterator(); uniqueIterator.hasNext(); )
                {
                    HueItem assignedItem = (HueItem)uniqueIterator.next();
        
                    listener.onAssign(group, assignedItem);
                    listener.onAssignIndexed(parent, assignedItem, lightIndex);
                }
                if (group.getLightCount() == 0)
                {
                    listener.onRemove(group);
                }
            }
            else
            {
                listener.onAssignIndexed(lightGroup, item, lightIndex);
            }
        }
    }

    // Light is removed from a group and added in single representation.
    @Override
    public final void onAssign(HueItem group, HueItem item)
    {
        if (group instanceof LightGroup)
        {
            LightGroup lightGroup = (LightGroup)group;

            if (item instanceof Light)
            {
                // The count is read before SingleItemBuilder takes the light out, so one is
                // subtracted to log the size after removal.
                int lightsInGroup = lightGroup.getLightCount();
                
                if (item instanceof Light)
                {
                    Map properties = new HashMap();
                    properties.put("lamp", AppAnalytics.getModelDisplayName(((Light)item).getModelId()));
                    properties.put("newNrOfLampsInGroup", Integer.toString(lightsInGroup - 1));
                    
                    if (mode != null)
                    {
                        switch (mode)
                        {
                            case LIGHTS_CONTROLLING : 
                                AppAnalytics.getInstance();
                                AppAnalytics.logEvent("Lights_LightRemovedFromGroup", properties);
                                break;
                            case RECIPE_EDITION : 
                            case SCENE_CREATION : 
                            case SCENE_EDITION : 
                                AppAnalytics.getInstance();
                                AppAnalytics.logEvent("Edit_LightRemovedFromGroup", properties);
                                break;
                            default : break;
                        }
                    }
                }
                
                new SingleItemBuilder(lightGroup, this).createItem((Light)item);
            }

            listener.onAssign(lightGroup, item);
            // When the group no longer has a picker item, getItemFor returns ROOT_ITEM and the
            // group is reported as removed.
            if (PickerItem.ROOT_ITEM.equals(getItemFor(lightGroup)))
            {
                listener.onRemove(lightGroup);
            }
        }
    }
    
    public final void setMode(ContentsMode mode)
    {
        this.mode = mode;
    }
}
