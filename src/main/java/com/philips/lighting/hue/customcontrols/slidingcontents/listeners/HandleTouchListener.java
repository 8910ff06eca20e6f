package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.MultiDirectionSlidingDrawer;

/**
 * Listener for touch events on a sliding drawer's handle.
 * <p/>
 * Its purpose is to pass touch events to the drawer.
 */
public final class HandleTouchListener implements View.OnTouchListener {

    /** The sliding drawer listened by this instance. */
    private MultiDirectionSlidingDrawer drawer;

    /** The center y of the drawer handle at the time of the initial touch. */
    private float handleCenterY;

    /** The center x of the drawer handle at the time of the initial touch. */
    private float handleCenterX;

    /** The initial x touch point. */
    private float downX;

    /** The initial y touch point. */
    private float downY;

    /** Whether the drawer handle was touched at the beginning of the gesture. */
    private boolean touchedHandle = false;

    /** Whether the drawer was open at the beginning of the gesture. */
    private boolean wasOpen;

    /**
     * Construct a {@link View.OnTouchListener OnTouchListener}
     * to listen to touch events on the specified {@code drawer}.
     * @param drawer The drawer to listen to.
     */
    public HandleTouchListener(final MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean eventHandled = false;
        if (drawer != null) {
            // Coordinates are rewritten so the drawer sees each gesture as if it started at its
            // handle's center, whichever view got the touch.
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    wasOpen = drawer.isOpened();

                    View handle = drawer.getHandle();
                    Rect hitRect = new Rect();
                    // hitRect is in the parent's coordinates and gives the center used below; the
                    // hit test uses the screen rect, since raw coordinates are screen based.
                    handle.getHitRect(hitRect);

                    downX = event.getRawX();
                    downY = event.getRawY();
                    touchedHandle = ViewUtils.getViewScreenRect(handle).contains((int) downX, (int) downY);

                    handleCenterX = hitRect.centerX();
                    handleCenterY = hitRect.centerY();
                    // Moving the down event to the handle center makes the drawer take the gesture
                    // as starting on its handle.
                    event.setLocation(handleCenterX, handleCenterY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    // The finger's travel since the down event is added to the handle center.
                    // Example: down at raw (100, 400), now (100, 340), center (50, 20) gives (50,
                    // -40).
                    event.setLocation(handleCenterX + event.getRawX() - downX, handleCenterY + event.getRawY() - downY);

                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int pixelsMoved = (int) Math.sqrt(dx * dx + dy * dy);
                    // A move under 5 dp that did not start on the handle is treated as a tap, so
                    // the drawer skips its animation.
                    if (pixelsMoved < ViewUtils.dipToPx(com.philips.lighting.hue.HueApplication.getAppContext(), 5) && !touchedHandle) {
                        drawer.skipAnimation();
                    }
                    break;
            }
            // Every action is forwarded, including ones not handled above; with no drawer the
            // result is false.
            eventHandled = drawer.dispatchTouchEvent(event);
        }
        return eventHandled;
    }
}
