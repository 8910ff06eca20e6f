package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Collects items for the picker, keeping groups of similar lights together and splitting any other group into its lights.
 */
public final class AreaCollector implements Transformer
{
    private SlidingContentsModel source;
    private ColorPickerView colorPickerView;

    private List<HueItem> collected = new LinkedList<HueItem>();

    @Override
    public final Object transform(final Object obj)
    {
        return this.collect((Collection<HueItem>)obj);
    }

    /**
     * Constructs a new collector over the source provided.
     *
     * @param source
     * The source grouping model to deduce picker state by.
     * @param colorPickerView
     * The picker view that split lights are placed on.
     */
    public AreaCollector(final SlidingContentsModel source, ColorPickerView colorPickerView)
    {
        this.source = source;
        this.colorPickerView = colorPickerView;
    }

    /**
     * Collects any items of the source into either: that specific area or to a group that represents their combined area if they are fully similar.
     */
    public final Collection<HueItem> collect(final Collection<HueItem> items)
    {
        // Ids of lights already handled, so each group is processed once even when several of its
        // lights are in items.
        Set<String> zones = new HashSet<String>();
        for (HueItem iter : items)
        {
            if (!zones.contains(ColorUtils.getDisplayName(iter)))
            {
                // Read before the group's lights are removed from the view and applied to it
                // again.
                boolean isCurrent = source.isCurrentItem(iter);
                if (source.isInGroup(iter))
                {
                    LightGroup group = source.getGroupOf(iter);

                    // mark all lights of the group as handled
                    addIds(zones, group.getLights());
                    // keep expected state in sync with the used state
                    if (AreaCollector.allSimilar(group.getLights()))
                    {

                        // A fully similar group is shown as one item in place of its lights.
                        this.collected.add(group);

                        if (group.getLightCount() > 0)
                        {
                            // The group takes a copy of iter's state. Brightness becomes
                            // getTotalCount, and on is set only when that count is above zero.
                            group.setLightState(ColorUtils.getLightState(iter).copy());
                            group.getLightState().setBrightness(group.getTotalCount());
                            group.getLightState().setOn(group.getLightState().getBrightness().intValue() > 0);
                        }
                    }

                    else
                    {
                        boolean selectedOne = false;
                        // A mixed group is split: each light is placed on the view again and
                        // collected on its own.
                        for (Light light : new LinkedList<Light>(group.getLights()))
                        {
                            this.colorPickerView.removeHueItem(light);
                            this.colorPickerView.applyHueItem(light);
                            this.collected.add(light);

                            // Only the first split light is selected, and only if iter was the
                            // current item.
                            if (selectedOne == false && isCurrent == true)
                            {
                                this.colorPickerView.selectPicker(light);
                                selectedOne = true;
                            }

                        }
                    }

                }

                else
                {
                    // keep single items in their respective areas
                    this.collected.add(iter);
                }
            }
        }
        
        
        return collected;
    }

    /**
     * Gets whether no light differs from the first light, in itself or in its base color temperature.
     * 
     * @param lights The lights to test similarity against.
     * @return true if the lights are similar, false otherwise.
     */
    private static boolean allSimilar(final Collection<Light> lights)
    {
        // Every light is compared with the first. An empty or single-light collection counts as
        // similar.
        Light oldLight = null;
        for (final Light light : lights)
        {
            if (oldLight == null)
            {
                oldLight = light;
            }
            else
            {
                final LightState oldState = ColorUtils.getLightState(oldLight);
                final LightState newState = ColorUtils.getLightState(light);
                // Base color temperature is compared only when both states exist.
                if (ColorUtils.colorsDiffer(oldLight, light)
                    || oldState != null && newState != null && ColorUtils.isBrightnessDifferent(oldState.getBaseColorTemperature(), newState.getBaseColorTemperature()))
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Adds all ids to the collection.
     * 
     * @param idMap
     * Collection to put ids on.
     * @param objects
     * Items to get ids from.
     */
    private static void addIds(final Set<String> idMap, final Collection<?> objects)
    {
        for (final Object o : objects)
        {
            idMap.add(ColorUtils.getDisplayName((HueItem)o));
        }
    }
}
