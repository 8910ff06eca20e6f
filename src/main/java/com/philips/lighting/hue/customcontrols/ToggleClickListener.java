/*
 * Click handler for a SlidingDrawer. It does nothing while the drawer is locked; otherwise it
 * animates the toggle when animateOnLayout is set, or toggles instantly when it is not.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

    final SlidingDrawer drawer;

    private ToggleClickListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    ToggleClickListener(SlidingDrawer drawer, byte unused) {
        this(drawer);
    }

    @Override
    public final void onClick(View v) {
        if (!drawer.locked) {
            if (drawer.animateOnLayout) {
                drawer.animateToggle();
            } else {
                drawer.toggle();
            }
        }
    }
}
