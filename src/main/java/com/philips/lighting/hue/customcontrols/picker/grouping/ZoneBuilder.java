package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.callbacks.GroupFactory;
import com.philips.lighting.hue.customcontrols.slidingcontents.model.SlidingContentsModel;

import java.util.LinkedList;
import java.util.List;

/**
 * Generates any initial zones for light state that can be deduced. These zones will be pre-selected on load by pre-creating them.
 */
public final class ZoneBuilder implements Runnable
{
    private SlidingContentsModel source;
    private GroupFactory helper = new GroupFactory();
    
    /**
     * Initializes a new grouper over the source provided.
     *
     * @param source
     * The source grouping model to deduce picker state by.
     */
    public ZoneBuilder(final SlidingContentsModel source)
    {
        this.source = source;
    }

    /**
     * Extends or creates a group for each available light with the ungrouped lights that do not differ from it, up to six lights per group, and adds
     * that group to the source.
     */
    @Override
    public final void run()
    {
        LightGroup currentGroup;

        // The outer loop walks a copy of source.items, while the inner loop walks the live list.
        List<Light> inUseLights = new LinkedList<Light>(this.source.items);

        for (Light iter : inUseLights)
        {

            if (ColorUtils.isUnavailable(iter))
            {
                continue;
            }

            currentGroup = null;

            for (Light item : source.items)
            {

                // Unavailable lights are skipped on both sides of the comparison.
                if (ColorUtils.isUnavailable(item))
                {
                    continue;
                }

                else if (iter == item || this.source.isInGroup(item) || ColorUtils.colorsDiffer(iter, item))
                {
                    continue;
                }

                // Matches join iter's existing group when it has one; otherwise a group is started
                // from iter.
                if (this.source.isInGroup(iter))
                {
                    currentGroup = this.source.getGroupOf(iter);
                }

                else if (currentGroup == null)
                {
                    currentGroup = GroupFactory.createGroup(iter);
                }

                // A group stops growing at six lights, and the remaining matches are left for
                // later iterations.
                if (currentGroup.getLightCount() >= 6)
                {
                    break;
                }

                currentGroup.addLight(item);
            }

            source.addGroup(currentGroup);
        }
    }
}
