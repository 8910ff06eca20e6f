package com.philips.lighting.hue.customcontrols.appbackground.effects;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

public final class AnimationHelper
{
    public final void runAnimation(final View view, final Animation animation, final Runnable runnable)
    {
        // With a null view or animation nothing is scheduled or started, so the callback never
        // runs.
        if (view == null || animation == null)
        {
            return;
        }
        
        // Clear the animation and run the callback once the animation's duration has passed
        new Handler().postDelayed(new ClearAnimationTask(this, view, runnable), animation.getDuration());
        view.startAnimation(animation);
    }
}
