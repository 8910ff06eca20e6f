/*
 * Fills a target group with lights taken from a dropped item, keeps the target at six lights at
 * most, and reports each change to the picker manager. A lone light is inserted directly. For a
 * group, as many of its lights as there are free slots are duplicated into the target and removed
 * from the donor. The donor is then dropped from the picker if fewer than two lights remain, or
 * refreshed otherwise. Inserted items build up in a list kept across calls, and a positional
 * insertion index moves forward with each insert so successive items keep their order.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.helpers.LightStateMerger;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;

import java.util.LinkedList;
import java.util.List;

public final class ItemPopulator implements Transformer
{
    //*
    //* Target group and picker callback
    //*
    
    private final LightGroup source;
    private final PickerManager callback;
    
    //*
    //* State items
    //*
    
    private final List<HueItem> items = new LinkedList<HueItem>();
    
    /**
     * -1 means append to the end of the target. Any other value is the insertion position, and it
     * moves up by one after each insert.
     */
    private int index;
    private final boolean applyState;

    //*
    //* Construction
    //*

    public ItemPopulator(final LightGroup source, final PickerManager copier, final int index, final boolean applyState)
    {   
        this.source = source;
        this.callback = copier;

        this.index = index;
        this.applyState = applyState;
    }

    //*
    //* Conversion callback
    //*
    
    @Override
    public Object transform(final Object object)
    {
        return populate((HueItem) object);
    }

    //*
    //* Item population
    //*
    
    public List<HueItem> populate(final HueItem item)
    {
        // Free slots in the target. With seven lights already present this is -1, so a single
        // light is not inserted and the group loop below runs zero times.
        int remaining = 6 - source.getLights().size(); 
        if (item instanceof Light)
        {
            if (remaining > 0)
            {
                insertItem(source, item);
            }
        }

        if (item instanceof LightGroup)
        {
            final LightGroup group = (LightGroup) item;

            final int count = group.getLightCount();
            // The smaller of free slots and donor size. With 2 free slots and a 5-light donor, 2
            // lights move and 3 stay in the donor.
            final int queue = (remaining < count) ? remaining : count;
            
            // The loop indexes a copy because removeLight below shrinks the donor's own list;
            // removals therefore do not shift the lights still to be read.
            final List<Light> list = new LinkedList<Light>(group.getLights());
            for (int i = 0; i < queue; i++)
            {
                final Light light = list.get(i);
                // The target receives a duplicate, while the original light goes to copyState and
                // is then removed from the donor.
                final Light dup = light.duplicate();

                insertItem(source, dup);
                copyState(group, light);

                group.removeLight(light);
            }

            // Checked after the removals, so a donor left with one or zero lights is removed
            // rather than refreshed.
            if (group.getLightCount() < 2)
            {
                callback.removeGroup(group);
            }
            else
            {
                callback.refreshGroup(group);
            }
        }

        // The target is refreshed even when nothing was inserted.
        callback.refreshGroup(source);
        
        // The same list comes back on every call and holds every item this instance has inserted
        // so far.
        return items;
    }

    //*
    //* Item manipulation
    //*
    
    private void insertItem(final LightGroup group, final HueItem item)
    {
        if (applyState)
        {
            copyState(group, item);
        }

        if (index == -1)
        {
            group.addLight((Light) item);
        }
        else
        {
            group.getLights().add(index++, (Light) item);
        }

        items.add(item);
    }
    
    /**
     * Hands the item's state and the group's state to the merger's color and brightness copiers.
     * When the item has a state, it then sets that state's alert and effect indexes to -55.
     */
    private static void copyState(final LightGroup group, final HueItem item)
    {
        final LightState state = ColorUtils.getLightState(item);
        final LightState target = group.getLightState();

        LightStateMerger.copyColorProperties(state, target);
        LightStateMerger.copyBrightness(state, target);

        if (state != null)
        {
            state.setAlertModeIndex(Integer.valueOf(-55));
            state.setEffectIndex(Integer.valueOf(-55));
        }

        item.isUpdatable();
    }
}
