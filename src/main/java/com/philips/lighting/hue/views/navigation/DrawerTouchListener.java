/*
 * Watches touch events to tell whether a drawer gesture is vertical or horizontal. On down it
 * resets its per-gesture state and calls beginDrag on the NavigationController. Every move asks
 * the HueDrawerLayout not to intercept touches, and the second move of a gesture fixes its
 * direction. A horizontal gesture calls finishDrag and lets the drawer intercept again, and up or
 * cancel always ends the drag and resets.
 */
package com.philips.lighting.hue.views.navigation;

import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.common.utilities.ViewUtils;

public final class DrawerTouchListener implements View.OnTouchListener
{
    private final NavigationController navigationHost;
    private final HueDrawerLayout drawer;
    /**
     * -1 marks that no position has been recorded yet in this gesture.
     */
    private float lastX = -1.0f;
    private float lastY = -1.0f;
    /**
     * Set once the direction is decided; later moves are then ignored until the next down.
     */
    private boolean dragging = false;
    private boolean vertical = false;
    
    public DrawerTouchListener(final NavigationController navigationController, final HueDrawerLayout hueDrawerLayout)
    {
        navigationHost = navigationController;
        drawer = hueDrawerLayout;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        // Masking with 0xFF strips the pointer index bits, so multi-pointer events compare equal
        // to the plain action constants.
        final int action = event.getAction() & 0xFF;
        boolean result = false;
        switch (action)
        {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                this.resetGesture();
                this.navigationHost.beginDrag();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.endDrag();
                this.resetGesture();
                break;
            case MotionEvent.ACTION_MOVE:
                this.drawer.requestDisallowInterceptTouchEvent(true);
                if (this.dragging) {
                    break;
                }
                final float x = event.getRawX();
                final float y = event.getRawY();
                // The direction of a gesture is decided once, from its first movement
                if (this.lastX != -1.0f && this.lastY != -1.0f)
                {
                    final float xDelta = Math.abs(this.lastX - x);
                    final float yDelta = Math.abs(this.lastY - y);
                    this.vertical = (xDelta < yDelta);
                    this.dragging = true;
                    ViewUtils.noOpD();
                    // Example: last (100,200) and now (130,205) give xDelta 30 and yDelta 5, so
                    // the gesture is horizontal and the drawer may take it over; a vertical
                    // gesture keeps interception disabled.
                    if (!this.vertical)
                    {
                        this.endDrag();
                    }
                }
                this.lastX = x;
                this.lastY = y;
                break;
        }
        ViewUtils.noOpD();
        // Always false, so the touch is never consumed here and still reaches the view's own
        // handling.
        return result;
    }
    
    private void endDrag()
    {
        this.navigationHost.finishDrag();
        this.drawer.requestDisallowInterceptTouchEvent(false);
    }
    
    private void resetGesture()
    {
        this.dragging = false;
        this.vertical = false;
        this.lastX = -1.0f;
        this.lastY = -1.0f;
    }
}
