package com.philips.lighting.hue.helpers;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

/**
 * Follows one touch gesture and tells a list whether it moves mainly vertically (the list takes it
 * from its children and scrolls) or mainly sideways (the list does not scroll). The movement of a
 * gesture is kept until the next gesture moves.
 */
public final class GestureTracker implements View.OnTouchListener
{
    /** Movement in pixels below which a gesture has no direction yet. */
    private static final int SLOP = 8;

    private float downX;
    private float downY;
    private Point movement;

    /**
     * The byte argument is unused and only selects this constructor.
     */
    public GestureTracker(final byte unused)
    {
    }

    private void track(final MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                movement = new Point((int) (event.getX() - downX), (int) (event.getY() - downY));
                break;
            default:
                break;
        }
    }

    /** True when the gesture so far is a vertical drag. */
    public final boolean interceptsEvent(final MotionEvent event)
    {
        track(event);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && isVertical();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event)
    {
        track(event);
        return false;
    }

    /** False while the gesture is a sideways drag. */
    public final boolean allowsTouch()
    {
        return movement == null || !(Math.abs(movement.x) > SLOP && Math.abs(movement.x) > Math.abs(movement.y));
    }

    public final boolean hasMovement()
    {
        return movement != null;
    }

    /** The last movement from the touch-down point, or null before any. */
    public final Point getMovement()
    {
        return movement;
    }

    private boolean isVertical()
    {
        return movement != null && Math.abs(movement.y) > SLOP && Math.abs(movement.y) > Math.abs(movement.x);
    }
}
