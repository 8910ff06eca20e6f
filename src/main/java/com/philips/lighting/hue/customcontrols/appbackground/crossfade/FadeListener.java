/*
 * Animation listener that runs its callback when an animation ends and ignores start and repeat.
 * VisibilityFade attaches it with a CompleteTask, so completion follows the end of the fade.
 */
package com.philips.lighting.hue.customcontrols.appbackground.crossfade;

import android.view.animation.Animation;

final class FadeListener implements Animation.AnimationListener
{
    final Runnable callback;
    final VisibilityFade fade;
    
    FadeListener(final VisibilityFade fade, final Runnable callback)
    {
        this.fade = fade;
        this.callback = callback;
    }
    
    public final void onAnimationEnd(final Animation animation)
    {
        this.callback.run();
    }
    
    public final void onAnimationRepeat(final Animation animation)
    {
    }
    
    public final void onAnimationStart(final Animation animation)
    {
    }
}
