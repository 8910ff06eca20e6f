/*
 * Adapts a NineOldAndroids ValueAnimator to Animation2, passing each call straight through and
 * exposing the animator as its target for CompatAnimationSet.
 */
package com.philips.lighting.hue.views.intro.animation;

import com.nineoldandroids.animation.ValueAnimator;

final class CompatAnimation implements Animation2
{
    final ValueAnimator animator;

    final CompatAnimator owner;

    CompatAnimation(CompatAnimator owner, ValueAnimator animator)
    {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void setDuration(long duration)
    {
        animator.setDuration(duration);
    }

    @Override
    public final void setRepeatCount(int count)
    {
        animator.setRepeatCount(count);
    }

    /**
     * Calls the library's reverse(), which plays the animation backwards. The native wrappers
     * instead set a REVERSE repeat mode.
     */
    @Override
    public final void reverse()
    {
        animator.reverse();
    }

    /**
     * Each listener is wrapped in a CompatListener, which casts values to Integer. This suits
     * integer animations such as the one from createIntAnimation.
     */
    @Override
    public final void addUpdateListener(IndexListener listener)
    {
        animator.addUpdateListener(new CompatListener(this, listener));
    }

    @Override
    public final void start()
    {
        animator.start();
    }

    @Override
    public final void cancel()
    {
        animator.cancel();
    }

    @Override
    public final Object getTarget()
    {
        return animator;
    }
}
