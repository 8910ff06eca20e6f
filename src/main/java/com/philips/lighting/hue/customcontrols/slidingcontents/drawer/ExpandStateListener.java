/*
 * DrawerStateListener that reports a fixed percent instead of measuring the drawer, 0 while
 * expanding and 100 otherwise, used by animateDrawer to replay a scroll.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

final class ExpandStateListener
        extends DrawerStateListener
{
    final DrawerController controller2;
    final boolean expanding;

    ExpandStateListener(DrawerController controller, boolean expanding)
    {
        super(controller, (byte) 0);
        this.controller2 = controller;
        this.expanding = expanding;
    }

    @Override
    public final int getPercent()
    {
        return expanding ? 0 : 100;
    }
}
