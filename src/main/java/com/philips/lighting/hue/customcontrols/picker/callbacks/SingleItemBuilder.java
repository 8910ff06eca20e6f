/*
 * Pulls one light out of a group and adds it to the picker as its own item through the picker
 * manager. The group is refreshed after the removal, then the light is added. Finally the group is
 * removed if fewer than two lights remain, or refreshed again otherwise.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.store.PickerManager;

public final class SingleItemBuilder implements Transformer
{
    //*
    //* Source group and picker callback
    //*

    private LightGroup group;
    private PickerManager callback;

    //*
    //* Construction
    //*

    public SingleItemBuilder(final LightGroup group, final PickerManager copier)
    {
        this.group = group;
        this.callback = copier;
    }

    //*
    //* Convenience methods
    //*

    @Override
    public Object transform(final Object object)
    {
        return createItem((Light) object);
    }

    //*
    //* Item population
    //*

    public PickerItem createItem(final Light light)
    {
        // The removal comes first, so the refresh and the later count already reflect that the
        // light has left.
        group.removeLight(light);
        callback.refreshGroup(group);

        final PickerItem item = callback.addLight(light);

        // A group of three drops to two and stays; a group of two drops to one and is removed.
        if (group.getLightCount() < 2)
        {
            callback.removeGroup(group);
        }
        else
        {
            callback.refreshGroup(group);
        }

        return item;
    }
}
