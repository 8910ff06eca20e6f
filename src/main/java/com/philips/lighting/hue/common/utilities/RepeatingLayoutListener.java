/*
 * Global layout listener that runs an action on each layout pass and removes itself through
 * ViewUtils after a set number of passes.
 */
package com.philips.lighting.hue.common.utilities;

import android.view.View;
import android.view.ViewTreeObserver;

final class RepeatingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    int callCount;
    final int repeatCount;
    final Runnable runnable;
    final View view;
    
    RepeatingLayoutListener( Runnable action, int times, View v )
    {
        callCount = 0;
        runnable = action;
        repeatCount = times;
        view = v;
    }
    
    @Override
    public final void onGlobalLayout()
    {
        ++callCount;
        
        runnable.run();
        
        // The check is for equality, so a repeatCount of zero or less never matches and the
        // listener then stays attached.
        if ( callCount == repeatCount )
        {
            ViewUtils.removeLayoutListener( view, this );
        }
    }
}
