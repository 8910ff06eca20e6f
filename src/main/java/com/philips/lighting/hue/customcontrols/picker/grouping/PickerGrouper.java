package com.philips.lighting.hue.customcontrols.picker.grouping;

import android.graphics.PointF;

import com.philips.lighting.hue.common.collections.AcceptAllPredicate;
import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.callbacks.GroupFactory;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Groups items whose color and picker position match an existing group or another ungrouped light.
 */
public final class PickerGrouper implements Runnable
{
    private SlidingContentsModel source;
    private ColorPickerView colorPickerView;
    private GroupFactory helper = new GroupFactory();

    /**
     * Initializes a new grouper over the source provided.
     * 
     * @param source The source grouping model to deduce picker state by.
     * @param colorPickerView The picker view to group the items on.
     */
    public PickerGrouper(final SlidingContentsModel source, ColorPickerView colorPickerView)
    {
        this.source = source;
        this.colorPickerView = colorPickerView;
    }

    /**
     * Finds any item that are currently unambiguously similar to an existing group and adds them (partially or all together) with that group.
     */
    @Override
    public final void run()
    {
        // run through all items and see which one does and does not fit in an existing group
        for (HueItem storedItem : source.getTopLevelItems())
        {
            // Groups, lights already in a group and excluded items are never regrouped; only loose
            // lights are matched.
            if (storedItem instanceof LightGroup || source.isInGroup(storedItem) || ColorUtils.isExcluded(storedItem))
            {
                continue;
            }

            // An existing group is tried first; a new group with another loose light is formed
            // only when no group fits.
            boolean foundFit = false;

            // first, try matching existing zone groups
            LightGroup groupItem = (LightGroup)findNearbyLight(source.getGroups(), storedItem, new NearbyLightFilter(this, storedItem));
            if (groupItem != null)
            {
                // select the target and add the new item
                if (source.isCurrentItem(storedItem))
                {
                    // Selection follows the item into its group, so the current item stays
                    // selected on the picker.
                    colorPickerView.selectPicker(groupItem);
                }

                colorPickerView.getInnerColorPickerGroupingListener().onAssignFlagged(groupItem, storedItem, -1, false);
                foundFit = true;
            }

            if (!foundFit)
            {
                // Candidates are all owned lights not yet in a group; storedItem itself may be
                // among them and is skipped by the equality check in findNearbyLight.
                List<Light> availableLights = new LinkedList<Light>();
                for (HueItem ownedItem : source.itemsByKey.values())
                {
                    if (ownedItem instanceof Light && !source.isInGroup(ownedItem))
                    {
                        availableLights.add((Light)ownedItem);
                    }
                }

                HueItem availableLight = findNearbyLight(availableLights, storedItem, new AcceptAllPredicate());
                if (availableLight != null)
                {
                    // create a new zone group and add the light and a match
                    boolean shouldSelect = source.isCurrentItem(storedItem) || source.isCurrentItem(availableLight);
                    // The group is created from storedItem, so only the matched light still has to
                    // be passed to onAssignFlagged.
                    LightGroup newGroup = GroupFactory.createGroup(storedItem);

                    colorPickerView.getInnerColorPickerGroupingListener().onClear(newGroup);
                    colorPickerView.getInnerColorPickerGroupingListener().onAssignFlagged(newGroup, availableLight, -1, false);
                    // The new group is selected if either of the two joined lights was the current
                    // item.
                    if (shouldSelect)
                    {
                        colorPickerView.selectPicker(newGroup);
                    }
                }
            }
        }
    }

    /**
     * Finds whether an item could fit a nearby and similar positioned light.
     * 
     * @param items The items to get suggestions from.
     * @param offset The item to find a match for.
     * @param filter The extra filter condition.
     * @return A light if a nearby one exists, or <code>null</code> if no light is found.
     */

    private static HueItem findNearbyLight(final List<? extends HueItem> items, final HueItem offset, final Predicate filter)
    {
        // Returns the first match in list order, so when several candidates fit, the earlier one
        // wins.
        for (HueItem item : items)
        {
            // An item never matches itself.
            if (!filter.test(item) || offset.equals(item))
            {
                continue;
            }

            final LightState offsetState = ColorUtils.getLightState(item);
            final LightState itemState = ColorUtils.getLightState(offset);
            if (offsetState == null || itemState == null)
            {
                continue;
            }

            final PointF offsetPoint = offsetState.getColorPickerProperties().getPosition();
            final PointF itemPoint = itemState.getColorPickerProperties().getPosition();

            LightState lightState = ColorUtils.getLightState(item);
            LightState offsetLightState = ColorUtils.getLightState(offset);
            // Colors are judged for the light's model; a missing state on either side counts as
            // not similar.
            boolean colorsSimilar = lightState != null && offsetLightState != null
                    && ColorUtils.areColorsSimilar(lightState.getColorPoint(), offsetLightState.getColorPoint(), lightState.getLightModel());

            // the positions have to lie within 5 units of each other on both axes
            if (colorsSimilar && offsetPoint.x - 5f < itemPoint.x && itemPoint.x < offsetPoint.x + 5f && offsetPoint.y - 5f < itemPoint.y
                    && itemPoint.y < offsetPoint.y + 5f)
            {
                // The bounds are strict. For example, positions (100, 50) and (104.9, 54.9) match,
                // but (105, 50) does not.
                return item;
            }
        }

        return null;
    }
}
