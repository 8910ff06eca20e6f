/*
 * Base picker entry that pairs a model item with a layout, a mapper that turns the item's color
 * properties into a point, and a tone mode. attach runs the mapper, stores the point on the layout
 * and dispatches a touch for this item, so the mapper and layout must be set first. equals and
 * hashCode use both the item and the layout, so both must be non-null before either is called.
 */
package com.philips.lighting.hue.customcontrols.picker.items;

import android.graphics.Point;

import com.philips.lighting.hue.common.pojos.ColorPickerProperties;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.shapes.PickerView;
import com.philips.lighting.hue.customcontrols.picker.shapes.ShapeProperties;
import com.philips.lighting.hue.customcontrols.picker.shapes.ViewProvider;
import com.philips.lighting.hue.customcontrols.picker.wheel.PickerLayout;
import com.philips.lighting.hue.customcontrols.picker.tone.ColorTone;

public class PickerItem implements ViewProvider
{
    //*
    //* Positioning for picker items
    //*
    
    public static final Point NO_POSITION = new Point(-1, -1);
    
    /**
     * Shared instance that ColorGroupItem.findItemAt returns on a miss.
     */
    public static final PickerItem ROOT_ITEM = new RootItem();
    
    //*
    //* Structure of picker items
    //*
    
    protected PickerLayout itemState = PickerLayout.DEFAULT;
    
    /**
     * Null until setItem is called; equals and hashCode dereference it.
     */
    protected HueItem item;

    protected ItemMapper mapper = ItemMapper.DEFAULT;
    
    protected ColorTone toneMode = ColorTone.COLOR_TONE_BOTH;
    
    //*
    //* Picker item methods
    //*
    
    public final String getName()
    {
        // Lights use their own light name. Every other type, null included, goes through the
        // display-name helper.
        return (item instanceof Light) ? ((Light) item).getLightName() : ColorUtils.getDisplayName(item);
    }

    public HueItem getItem()
    {
        return item;
    }
    
    public final void setItem(final HueItem value)
    {
        item = value;
    }

    public final void attach()
    {
        final Point point = (Point) mapper.transform(getColorProperties());

        itemState.setAbsolutePosition(point);
        itemState.dispatchTouch(this);
    }

    public final ColorTone getToneMode()
    {
        return toneMode;
    }
    
    public final void setToneMode(final ColorTone tone)
    {
        // A tone outside these three is ignored and the current tone stays. A null tone makes the
        // switch throw NullPointerException.
        switch (tone)
        {
            case COLOR_TONE_BOTH:
            case COLOR_TONE_LIGHT:
            case COLOR_TONE_DARK:
            {
                toneMode = tone;
                break;
            }
            
            default:
            {
                break;
            }
        }
    }

    //*
    //* Picker item properties
    //*

    public ColorPickerProperties getColorProperties()
    {
        final LightState state = ColorUtils.getLightState(getItem());
        // An item without a state yields null, and that null is what the mapper receives.
        final ColorPickerProperties properties = (state == null) ? null : state.getColorPickerProperties();

        return properties;
    }

    //*
    //* Picker view methods
    //*
    
    @Override
    public PickerView getView()
    {
        return itemState;
    }

    public final ShapeProperties getBounds()
    {
        return (itemState != null) ? itemState.getDimensions() : null;
    }

    public final Point getPosition()
    {
        return itemState.getOffset();
    }

    public final Point getMappedPoint()
    {
        // Runs the mapper on every call instead of reading the position stored by attach.
        return (Point) mapper.transform(getColorProperties());
    }

    //*
    //* Picker view setters & getters
    //*
    
    public final void setItemState(final PickerLayout item)
    {
        itemState = item;
    }

    public final PickerLayout getItemState()
    {
        return itemState;
    }
    
    public final void setMapper(final ItemMapper mapper)
    {
        this.mapper = mapper;
    }

    public final ItemMapper getMapper()
    {
        return mapper;
    }

    @Override
    public boolean equals(final Object object)
    {
        if (this == object)
        {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a base item
        // with the same fields.
        if (object == null || getClass() != object.getClass())
        {
            return false;
        }

        final PickerItem that = (PickerItem) object;

        if (!item.equals(that.item))
        {
            return false;
        }
        if (!itemState.equals(that.itemState))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int result = item.hashCode();
        // Combines the same two fields that equals compares, using the usual 31 multiplier.
        result = 31 * result + itemState.hashCode();
        return result;
    }
}
