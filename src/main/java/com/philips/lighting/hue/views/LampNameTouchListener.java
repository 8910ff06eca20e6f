/*
 * Lets a disabled lamp row still report taps: when the row is not enabled, a finished touch calls
 * onDisabledItemClick.
 */
package com.philips.lighting.hue.views;

import android.view.MotionEvent;
import android.view.View;

final class LampNameTouchListener implements View.OnTouchListener {
    final LampNameBrightnessSeekbarView lampNameView;

    LampNameTouchListener(LampNameBrightnessSeekbarView lampNameBrightnessSeekbarView) {
        this.lampNameView = lampNameBrightnessSeekbarView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so one callback fires per completed touch and not per
        // move.
        if (!this.lampNameView.enabled && 1 == event.getAction()) {
            this.lampNameView.disabledItemClickListener.onDisabledItemClick();
        }
        // Always returns false, so the touch continues to the view's normal handling.
        return false;
    }
}
