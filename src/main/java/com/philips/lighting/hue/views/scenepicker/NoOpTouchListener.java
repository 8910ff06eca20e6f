package com.philips.lighting.hue.views.scenepicker;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for {@link SceneListAdapter} scene item selection buttons that leaves every
 * {@link MotionEvent} unhandled.
 */
final class NoOpTouchListener implements View.OnTouchListener
{
    final SceneListAdapter adapter;

    NoOpTouchListener(SceneListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev)
    {
        // Returning false lets the view's own onTouchEvent handle every event.
        return false;
    }
}
