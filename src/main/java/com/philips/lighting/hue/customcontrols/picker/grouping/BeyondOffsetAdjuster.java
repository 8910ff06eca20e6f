/*
 * Shifts a toggle item's picker position sideways the first time it is enabled and stores the
 * resulting area, index and position in its light state. The constructor gives each multi-light
 * source a horizontal offset keyed by display name, stacking the offset for items that share a
 * group. apply runs the base selection, looks up the item's offset (zero if it has none), and
 * moves the mapped point left if the item stays in the view, otherwise right if that fits.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import android.graphics.Point;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLightSource;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Offsets the picker position of newly enabled items, stacking the offset for items that share a group.
 */
public final class BeyondOffsetAdjuster extends BaseApplier
{
    /**
     * Filled once in the constructor and only read by apply.
     */
    private Map<String, Integer> offsets = new HashMap<String, Integer>();
    
    @Override
    public final Object transform(final Object obj)
    {
        return this.apply((ToggleItem)obj);
    }
    
    public BeyondOffsetAdjuster(final ColorPickerView view, final SlidingContentsModel source, final Collection<HueItem> modelItems)
    {
        super(view);
        // Read from the resources of the running activity instance, so that instance must exist
        // before construction; the cast drops any fraction.
        final int defaultOffset = (int)HueContentActivity.getInstance().getResources().getDimension(R.dimen.beyond_locked_picker_offset);
        // Maps each group's display name to its most recently offset item, so the next item of
        // that group can add to that offset.
        final Map<String, String> offsetGroupItemMap = new HashMap<String, String>();
        for (final HueItem item : modelItems)
        {
            if (!(item instanceof MultiLightSource))
            {
                continue;
            }
            final String itemId = ColorUtils.getDisplayName(item);
            int offset = defaultOffset;
            if (source.isInGroup(item))
            {
                final String groupId = ColorUtils.getDisplayName(source.getGroupOf(item));
                if (offsetGroupItemMap.containsKey(groupId))
                {
                    final String previousGroupItemId = offsetGroupItemMap.get(groupId);
                    // Example: with a default of 20, three items of one group get 20, 40 and 60 in
                    // iteration order, while each ungrouped item gets 20.
                    offset = offsets.get(previousGroupItemId) + defaultOffset;
                }
                offsetGroupItemMap.put(groupId, itemId);
            }
            offsets.put(itemId, offset);
        }
    }
    
    @Override
    public final Void apply(final ToggleItem item)
    {
        // Read before super.apply enables the item, so the shift happens only on the first
        // enabling and not on later calls.
        final boolean itemWasEnabled = item.isEnabled();
        super.apply(item);
        if (!itemWasEnabled)
        {
            final String itemId = ColorUtils.getDisplayName(item.getItem());
            int offset = 0;
            if (offsets.containsKey(itemId))
            {
                offset = (int)offsets.get(itemId);
            }
            if (this.view != null && item != null && !PickerItem.ROOT_ITEM.equals(item))
            {
                final Point point = item.getMappedPoint();
                int itemOffset = 0;
                if (item != null && !PickerItem.ROOT_ITEM.equals(item))
                {
                    // Half the item's width, so the bounds checks test the item's edge rather than
                    // its centre.
                    itemOffset = item.getBounds().getWidth() / 2;
                }
                // shift left if the item stays inside the view, else shift right
                if (point.x - itemOffset - offset >= 0)
                {
                    point.x -= offset;
                }
                else if (point.x + itemOffset + offset <= this.view.getWidth())
                {
                    point.x += offset;
                }
                // If neither shift fits, the point is mapped unchanged; for example, x 30, half
                // width 10 and offset 40 fail the left test and shift right only if 80 fits the
                // view width.
                final Placement placement = this.view.findAreaAt(point);
                final LightState lightState = ColorUtils.getLightState(item.getItem());
                if (lightState != null)
                {
                    final ColorPickerProperties cpp = lightState.getColorPickerProperties();
                    cpp.setIndex(placement.index);
                    cpp.setPosition(placement.offset);
                    cpp.setArea(placement.area);
                }
            }
        }
        return null;
    }
}
