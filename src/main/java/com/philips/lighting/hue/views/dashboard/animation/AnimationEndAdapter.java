package com.philips.lighting.hue.views.dashboard.animation;

import android.view.animation.Animation;

/**
 * Animation listener for those that only act when the animation ends.
 */
public abstract class AnimationEndAdapter implements Animation.AnimationListener
{
    @Override
    public void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(final Animation animation)
    {
    }
}
