package com.philips.lighting.hue.customcontrols.slidingcontents.drawer;

import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;

/**
 * DrawerContent implementation that does nothing.
 * <br>
 * <br>
 * This is used as a non-null default reference to avoid the use of explicit null checks.
 * <br>
 * <br>
 * Do not use in any form other than as a default reference.
 */
final class EmptyDrawerContent implements DrawerContent
{

    @Override
    public final View getView()
    {
        // Returns null, so callers that reach this default must cope with having no view.
        return null;
    }

    /**
     * Ignores every update, activation and touch.
     */
    @Override
    public final void update(Collection items, ChangeType changeType)
    {
    }

    @Override
    public final void activate()
    {
    }

    @Override
    public final void deactivate()
    {
    }

    @Override
    public final void onTouch(MotionEvent motionEvent)
    {
    }
}
