package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.items.ToggleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects and deselects light state as well as sets the default area.
 */
public class BaseApplier implements Transformer
{
    /**
     * The view to apply all changes on.
     */
    protected ColorPickerView view;

    @Override
    public Object transform(Object obj)
    {
        return apply((ToggleItem)obj);
    }

    /**
     * Initializes a new picker applier.
     *
     * @param view
     * The view to apply all changes on.
     */
    public BaseApplier(ColorPickerView view)
    {
        this.view = view;
    }
    /**
     * Selects and deselects items as well as sets a default area.
     *
     * @param item
     * The item to select and apply.
     */
    public Void apply(ToggleItem item)
    {
        // The root item is never changed or enabled.
        if (item != null && !PickerItem.ROOT_ITEM.equals(item))
        {
            // never preselect the ct area
            HueItem lightBase = item.getItem();
            // A light preset to the CT area gets a random area from all areas except CT.
            AreaType presetArea = ((Light)lightBase).getLightState().getColorPickerProperties().getArea();
            if (presetArea == AreaType.CT_AREA)
            {
            	List<AreaSelection> areas = view.getPickerAreas();
            	List<AreaSelection> withoutBt = new ArrayList<AreaSelection>(areas.size() - 1);
            	for (AreaSelection as : areas)
            	{
            		if (as.getAreaType() != AreaType.CT_AREA) withoutBt.add(as);
            	}
            	
                view.applyRandomArea(item, withoutBt);
            }
            // enable the item
            item.setEnabled(true);
        }
        return null;
    }
}
