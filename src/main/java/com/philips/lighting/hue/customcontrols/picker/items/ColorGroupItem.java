/*
 * Picker item for a light group whose layout holds one child slot per light, after a
 * style-dependent number of drawer slots. getChildItems builds fresh child items on every call,
 * and attaching each child takes its position from its own layout slot. Hit testing checks these
 * children first and then falls back to the group's own slot at child index 2. Tone changes swap
 * in a new layout from the picker builder.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import android.content.Context;
import android.graphics.Rect;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerBuilder;
import com.philips.lighting.hue.customcontrols.picker.wheel.render.PickerStyle;

import java.util.LinkedList;
import java.util.List;

public final class ColorGroupItem extends PickerItem
{
    public final List<PickerItem> getChildItems()
    {
        final List<PickerItem> items = new LinkedList<PickerItem>();
        // Layouts with three or fewer children produce an empty list.
        if (isExpandable())
        {
            final LightGroup group = (LightGroup)getItem();
            for (int i = 0; i < group.getLightCount(); i++)
            {
                final PickerStyle style = getItemState().getStyle();
                PickerBuilder.getInstance(com.philips.lighting.hue.HueApplication.getAppContext());
                // Light i uses layout child i plus the drawer count. With a drawer count of 3,
                // light 0 takes child 3.
                final int index = i + PickerBuilder.getDrawerCount(style);
                // Stops at the first light with no matching slot, so a group with more lights than
                // slots gets child items only for the lights that fit.
                if (index >= itemState.getChildren().size())
                {
                    break;
                }

                final PickerItem item = new PickerItem();
                item.setItem((HueItem)group.getLights().get(i));
                item.setItemState((PickerLayout)itemState.getChildren().get(index));
                item.setToneMode(getToneMode());
                // This mapper returns the child's current layout position, so attach leaves the
                // child where its slot already puts it instead of placing it by color.
                item.setMapper(new GroupChildMapper(this, item));

                item.attach();
                items.add(item);
            }
        }
        return items;
    }

    public final boolean isExpandable()
    {
        return itemState.getChildren().size() > 3;
    }

    public final int getChildCount()
    {
        return ((LightGroup)getItem()).getLightCount();
    }

    public final PickerItem findItemAt(final int x, final int y)
    {
        if (isExpandable())
        {
            final Rect point = new Rect();
            // Children are rebuilt on each call. The first child whose bounds, shifted by the
            // group's offset, contain the point is returned.
            for (final PickerItem child : getChildItems())
            {
                child.getBounds().computeBounds(point);
                point.offset(getBounds().getX(), getBounds().getY());

                if (point.contains(x, y))
                {
                    return child;
                }
            }
        }

        // Reached when the group is not expandable or no child matched. It reads child index 2, so
        // the layout needs at least three children.
        final Rect point = itemState.getChildren().get(2).getDimensions().getRect();
        point.offset(getBounds().getX(), getBounds().getY());

        if (point.contains(x, y))
        {
            return this;
        }
        else
        {
            // A miss returns the shared root item, never null.
            return PickerItem.ROOT_ITEM;
        }
    }

    public final void applyDarkTone(final Context context)
    {
        final PickerStyle style = getItemState().getStyle();
        // Dark tone sets the last two style flags to true and sizes the layout for the group's
        // light count. Light tone keeps the active flag and passes no count.
        final PickerStyle dark = new PickerStyle(style.large, style.hasInner, true, true);
        final PickerLayout picker = PickerBuilder.getInstance(context).createPicker(dark, getChildCount());

        setItemState(picker);
    }

    public final void applyLightTone(final Context context)
    {
        final PickerStyle style = getItemState().getStyle();
        final PickerStyle light = new PickerStyle(style.large, style.hasInner, style.active, false);
        final PickerLayout item = PickerBuilder.getInstance(context).createPicker(light);

        setItemState(item);
    }
}
