package com.philips.lighting.hue.customcontrols;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * Snaps the selection on up or cancel, based on horizontal fling velocity.
 */
final class SelectTouchListener implements View.OnTouchListener {

    final HorizontalSelectView view;
    private int lastIndex;

    SelectTouchListener(HorizontalSelectView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A disabled view swallows every touch by returning true.
        if (!view.isEnabled()) {
            return true;
        }

        boolean result = false;

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int selectedIndex = view.getSelectedIndex();
            VelocityTracker velocityTracker = view.getScrollVelocityTracker();

            if (velocityTracker != null) {
                // A unit of 1000 gives velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);

                float velocity = velocityTracker.getXVelocity();
                float absoluteVelocity = Math.abs(velocity);

                // A fast fling that has not changed the selection yet moves it one step in the fling direction.

                if (selectedIndex == lastIndex && absoluteVelocity > 100) {
                    // Negative x velocity is a leftward fling and advances. For example, -250 at
                    // index 3 selects 4.
                    if (velocity < 0) {
                        selectedIndex += 1;
                    } else {
                        selectedIndex -= 1;
                    }
                }

                // Scrolls when speed exceeds 5 or the scroll is not settled on an item. lastIndex
                // keeps the requested index for the next fling check.
                if (absoluteVelocity > 5 || !HorizontalSelectView.isScrollSettledOnItem(view)) {
                    view.scrollToIndex(selectedIndex, true);
                    lastIndex = selectedIndex;
                }
            }

            // Up and cancel are consumed; other actions return false.
            result = true;
            break;
        default:
            break;
        }

        return result;
    }
}
