package com.philips.lighting.hue.views.alarms;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener
{
    final EventListAdapter owner;

    TouchBlocker(final EventListAdapter owner) {
        this.owner = owner;
    }

    // Consumes the touch, and so blocks the toggle, while interaction is not allowed.
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returning true consumes the touch, so the toggle never receives it while interaction is
        // off.
        return !this.owner.editLock.canEdit();
    }
}
