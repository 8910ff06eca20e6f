package com.philips.lighting.hue.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches from the brightness slider of a row that is disabled.
 */
final class SeekbarDisableTouchListener implements View.OnTouchListener
{
    private final LampNameBrightnessSeekbarView row;

    SeekbarDisableTouchListener(final LampNameBrightnessSeekbarView row)
    {
        this.row = row;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        // Consumed (and so ignored) while the row is disabled.
        return !row.isEnabled();
    }
}
