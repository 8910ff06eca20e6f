/*
 * Posted by AnimationHelper.runAnimation to run after the animation's duration. It clears the
 * view's animation before running the caller's callback, so any fillAfter alpha is gone before the
 * callback sets visibility.
 */
package com.philips.lighting.hue.customcontrols.appbackground.effects;

import android.view.View;

final class ClearAnimationTask implements Runnable
{
    final View view;
    final Runnable onEnd;
    final AnimationHelper owner;
    
    ClearAnimationTask(final AnimationHelper owner, final View view, final Runnable onEnd)
    {
        this.owner = owner;
        this.view = view;
        this.onEnd = onEnd;
    }
    
    public final void run()
    {
        this.view.clearAnimation();
        this.onEnd.run();
    }
}
