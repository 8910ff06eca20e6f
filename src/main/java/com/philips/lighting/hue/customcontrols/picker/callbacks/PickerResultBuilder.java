/*
 * Turns the current picker items into a settings snapshot for the attached view. The snapshot
 * holds the focused item's display name and the area under each item's mapped point, keyed by
 * display name. For each group item it also holds its lights' unique ids, keyed by the group's
 * sequence number. Without a view the result is null.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import android.graphics.Point;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.PickerSettings;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class PickerResultBuilder implements Transformer
{
    //*
    //* Callback reference to view
    //*

    private ColorPickerView view;

    //*
    //* Construction
    //*
    
    public PickerResultBuilder(final ColorPickerView target)
    {
        // May be null, in which case build always returns null.
        view = target;
    }

    //*
    //* Conversion callback
    //*
    
    @Override
    public Object transform(final Object object)
    {
        return build((List<PickerItem>) object);
    }

    //*
    //* Picker result creation
    //*
    
    public PickerSettings build(final List<PickerItem> items)
    {
        if (view != null)
        {
            final HueItem active = view.getFocusedHueItem();
            // Display names serve as map keys, so if two items share a display name only the last
            // placement found is kept.
            final String activeId = ColorUtils.getDisplayName(active);

            final Map<String, Placement> positions = new HashMap<String, Placement>();
            for (final PickerItem item : items)
            {
                final Point position = item.getMappedPoint();
                // The point comes from running the item's mapper, not from its drawn offset. An
                // item on the default mapper looks up (-1, -1).
                final Placement panel = view.findAreaAt(position);

                final HueItem hueItem = item.getItem();
                final String hueItemId = ColorUtils.getDisplayName(hueItem);

                positions.put(hueItemId, panel);
            }

            final Map<Long, List<String>> groups = collectGroups(items);

            return new PickerSettings(activeId, positions, groups);
        }

        return null;
    }

    private static Map<Long, List<String>> collectGroups(final List<PickerItem> items)
    {
        final Map<Long, List<String>> settings = new HashMap<Long, List<String>>();
        for (final PickerItem item : items)
        {
            // Only group items add entries here; single lights appear only in the placement map.
            if (item instanceof ColorGroupItem)
            {
                final List<String> names = new LinkedList<String>();

                final LightGroup group = (LightGroup) item.getItem();
                final List<Light> lights = group.getLights();

                for (final Light light : lights)
                {
                    names.add(light.getUniqueIdValue());
                }
                
                // If two groups share a sequence number, only the last one's light ids are kept.
                settings.put(group.getSequenceNumber(), names);
            }
        }
        return settings;
    }
}
