/*
 * Adapts an android.animation.AnimatorSet to AnimationSet2. It unwraps each Animation2 to its
 * platform Animator before playing them together with a fixed 300 ms duration.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;

final class NativeAnimationSet implements AnimationSet2
{
    final AnimatorSet set;

    final NativeAnimator owner;

    NativeAnimationSet(NativeAnimator owner, AnimatorSet set)
    {
        this.owner = owner;
        this.set = set;
    }

    /**
     * Each target is cast to android.animation.Animator, so an animation made by CompatAnimator
     * throws ClassCastException.
     */
    @Override
    public final void playTogether(Animation2... animations)
    {
        Animator[] anims = new Animator[animations.length];

        for (int i = 0; i < animations.length; i++)
        {
            anims[i] = (Animator) animations[i].getTarget();
        }

        set.playTogether(anims);
    }

    @Override
    public final void setDuration()
    {
        // Takes no argument and applies 300 ms to each child of the set.
        set.setDuration(300L);
    }

    @Override
    public final void start()
    {
        set.start();
    }

    /**
     * Uses end(), so children jump to their final values instead of stopping midway.
     */
    @Override
    public final void cancel()
    {
        set.end();
    }
}
