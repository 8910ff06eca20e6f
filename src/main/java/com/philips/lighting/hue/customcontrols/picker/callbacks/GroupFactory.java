/*
 * Wraps a single light or an existing group into a new group that gets a negative synthetic id, a
 * state merged from the source item's state, and the source's lights. The Transformer entry point
 * casts its argument and delegates to the static factory. The id counter is static and shared by
 * every call, so the ids handed out run -2, -3, -4 and so on across all groups created.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.helpers.LightStateMerger;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;

import java.util.LinkedList;
import java.util.List;

public final class GroupFactory implements Transformer
{
    //*
    //* Counter for synthetic group ids
    //*
    
    private static long nextId = -2;
    
    //*
    //* Conversion callback
    //*
    
    @Override
    public Object transform(final Object object)
    {
        return createGroup((HueItem) object);
    }

    //*
    //* Item conversion
    //*
    
    public static LightGroup createGroup(final HueItem firstItem)
    {
        final List<Light> list = new LinkedList<Light>();
        
        LightState state = null;

        if (firstItem instanceof Light)
        {
            final Light source = (Light) firstItem;

            state = source.getLightState();
            list.add(source);
        }

        if (firstItem instanceof LightGroup)
        {
            final LightGroup source = (LightGroup) firstItem;

            state = source.getLightState();
            list.addAll(source.getLights());
        }

        LightGroup group = null;
        // State stays null for an item that is neither a light nor a group, or for a source
        // without a state. In that case null is returned and the counter is not advanced.
        if (state != null)
        {
            group = new LightGroup();

            group.setGroupId(nextId--);
            group.setLightState(LightStateMerger.mergeLightStates(new LightState(), state));
            group.addLights(list);
        }
        
        return group;
    }
}
