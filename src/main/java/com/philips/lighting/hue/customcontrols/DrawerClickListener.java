/*
 * Click handler for a MultiDirectionSlidingDrawer. It does nothing while the drawer is locked;
 * otherwise it toggles with animation when handleClickable is set, or instantly when it is not.
 */
package com.philips.lighting.hue.customcontrols;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {

    final MultiDirectionSlidingDrawer drawer;

    private DrawerClickListener(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /**
     * The byte argument is ignored; it only reaches the private constructor.
     */
    DrawerClickListener(MultiDirectionSlidingDrawer drawer, byte unused) {
        this(drawer);
    }

    @Override
    public final void onClick(View v) {
        if (!drawer.locked) {
            if (drawer.handleClickable) {
                drawer.toggleAnimated();
            } else {
                drawer.toggle();
            }
        }
    }
}
