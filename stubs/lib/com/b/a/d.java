/*
 * Stand-in for an animation library under obfuscated names (com.b.a.d, the animator set): the
 * names exist in no served package, so this hands on to android.animation.AnimatorSet.
 */
package com.b.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class d extends a_2
{
    public d()
    {
        super(new AnimatorSet());
    }

    /** Plays the animations together. */
    public void a(a_2... animations)
    {
        Animator[] animators = new Animator[animations.length];

        for (int index = 0; index < animations.length; index++)
        {
            animators[index] = animations[index].animator;
        }

        ((AnimatorSet) animator).playTogether(animators);
    }

    /** Sets the duration in ms. */
    public void b(long duration)
    {
        animator.setDuration(duration);
    }

    /** Starts. */
    public void a()
    {
        animator.start();
    }

    /** Cancels. */
    public void c()
    {
        animator.cancel();
    }
}
