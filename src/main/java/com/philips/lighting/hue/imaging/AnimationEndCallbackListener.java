/*
 * Turns an animation's end into an AnimationCallback call; start and repeat are ignored, and on
 * end the view's animation is cleared before the callback runs.
 */
package com.philips.lighting.hue.imaging;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation listener that clears the view's animation when it ends and then tells the callback.
 */
public final class AnimationEndCallbackListener implements Animation.AnimationListener
{
    private final AnimationCallback callback;
    private final View view;

    public AnimationEndCallbackListener(final AnimationCallback callback, final View view)
    {
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(final Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(final Animation animation)
    {
        // Cleared before the callback, so any animation the callback sets on this view is not
        // removed afterwards.
        view.clearAnimation();
        callback.onFinished();
    }
}
