/*
 * Touch listener that hands every event except moves to the touched view's own onTouchEvent, so
 * move events are dropped.
 */
package com.philips.lighting.hue.views.settings;

import android.view.MotionEvent;
import android.view.View;

final class TouchPassthroughListener implements View.OnTouchListener
{
    final SettingsMainView settingsView;
    
    TouchPassthroughListener(final SettingsMainView settingsView)
    {
        this.settingsView = settingsView;
    }
    
    @Override
    public final boolean onTouch(final View sv, final MotionEvent event)
    {
        switch (event.getAction())
        {
            // Move events are consumed without being passed on
            case MotionEvent.ACTION_MOVE:
                break;
                
            default:
                sv.onTouchEvent(event);
                break;
        }
        // Returning true marks the event handled, so the view's default touch handling does not
        // run a second time.
        return true;
    }
}
