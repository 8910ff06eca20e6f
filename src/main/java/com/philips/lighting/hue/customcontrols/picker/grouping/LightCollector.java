/*
 * Maps selected items to candidates with the same display name: a light adds the first matching
 * candidate, a group adds the matches for each of its lights, and other items add nothing. Results
 * accumulate in the instance's list, so repeated calls append to earlier results.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;

import java.util.LinkedList;
import java.util.List;

public final class LightCollector implements Transformer
{
    private List<HueItem> collected = new LinkedList<HueItem>();
    private final List<? extends HueItem> candidates;
    
    @Override
    public final Object transform(final Object obj)
    {
        return this.collect((List<HueItem>)obj);
    }
    
    public LightCollector(final List<? extends HueItem> candidates)
    {
        this.candidates = candidates;
    }
    
    public final List<HueItem> collect(final List<? extends HueItem> items)
    {
        String groupID;
        String iterID;
        for (HueItem selectedItem : items)
        {
            if (selectedItem instanceof Light)
            {
                // The break keeps one candidate per selected light; a light with no match adds
                // nothing.
                for (HueItem candidate : this.candidates)
                {
                    groupID = ColorUtils.getDisplayName(selectedItem);
                    iterID = ColorUtils.getDisplayName(candidate);
                    if (groupID.equals(iterID))
                    {
                        // only adds candidates affiliated with the items
                        collected.add(candidate);
                        break;
                    }
                }
            }
            else if (selectedItem instanceof LightGroup)
            {
                // Recursing through this instance would return its own list and add it to itself,
                // so a fresh collector gathers the group's matches.
                collected.addAll(new LightCollector(candidates).collect(((LightGroup)selectedItem).getLights()));
            }
        }
        
        return this.collected;
    }
}
