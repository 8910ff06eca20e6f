/*
 * Cached drawer and handle heights for DrawerController.getOpenPercent; -1 means not yet measured,
 * and the first read replaces it.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import com.philips.lighting.hue.customcontrols.MultiDirectionSlidingDrawer;

public final class DrawerMetrics
{

    public MultiDirectionSlidingDrawer drawer;
    public float handleHeight = -1.0F;
    public float drawerHeight = -1.0F;

    public DrawerMetrics(MultiDirectionSlidingDrawer drawer)
    {
        this.drawer = drawer;
    }
}
