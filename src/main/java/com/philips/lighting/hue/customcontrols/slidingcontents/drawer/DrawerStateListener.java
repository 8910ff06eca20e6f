/*
 * Receives the bottom drawer's action events, passes each one on to the controller's
 * drawerListener, and on every scroll step drives the controller's content and arrow appliers with
 * getPercent. It writes the controller's contentShown, arrowApplier and drawer content visibility,
 * which keeps them in step with scrolling.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.MotionState;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.EmptyDrawerListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.ArrowRotation;

class DrawerStateListener extends EmptyDrawerListener
{
    final DrawerController controller;

    private DrawerStateListener(DrawerController controller)
    {
        this.controller = controller;
    }

    /**
     * Package-visible entry to the private constructor; the byte is ignored.
     */
    DrawerStateListener(DrawerController controller, byte dummy)
    {
        this(controller);
    }

    @Override
    public final void onDrawerClosed()
    {
        super.onDrawerClosed();
        controller.drawerListener.onDrawerClosed();
    }

    @Override
    public final void onDrawerOpened()
    {
        super.onDrawerOpened();
        controller.drawerListener.onDrawerOpened();
    }

    @Override
    public final void onScrollEnded(MotionState playState)
    {
        if (playState.equals(MotionState.ANIMATION))
        {
            controller.contentShown = false;
        }
        controller.drawerListener.onScrollEnded(playState);
    }

    @Override
    public final void onScrollProgress(int percent, MotionState playState)
    {
        // The appliers get getPercent rather than the incoming percent, which is only forwarded to
        // drawerListener; subclasses can fix this value.
        int progress = getPercent();
        controller.contentApplier.apply(controller.viewAnimator, progress, false);
        controller.arrowApplier.apply(controller.viewAnimator, progress, false);
        controller.drawerListener.onScrollProgress(percent, playState);
    }

    @Override
    public final void onScrollStarted(MotionState playState)
    {
        // Only the first start of a cycle shows the content and builds a half-turn ArrowRotation
        // for the handle's arrow view.
        if (!controller.contentShown)
        {
            controller.contentShown = true;
            controller.drawer.setContentVisible(true);
            View arrow = controller.drawer.getHandle().findViewById(R.id.arrow);
            controller.arrowApplier = new ArrowRotation(arrow, (byte) 0);
        }
        controller.drawerListener.onScrollStarted(playState);
    }

    public int getPercent()
    {
        return controller.getOpenPercent();
    }
}
