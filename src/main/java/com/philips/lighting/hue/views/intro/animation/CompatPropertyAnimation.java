/*
 * Adapts a NineOldAndroids ObjectAnimator to Animation2 for property animations. Calls pass
 * straight through, except that update listeners are not supported.
 */
package com.philips.lighting.hue.views.intro.animation;

import com.nineoldandroids.animation.ObjectAnimator;

final class CompatPropertyAnimation implements Animation2
{
    final ObjectAnimator animator;

    CompatPropertyAnimation(CompatAnimator compatAnimator, ObjectAnimator u1)
    {
        this.owner = compatAnimator;
        this.animator = u1;
    }

    final CompatAnimator owner;

    /**
     * Always throws UnsupportedOperationException. Listeners can only be attached to
     * CompatAnimation objects.
     */
    @Override
    public final void addUpdateListener(IndexListener updateListener)
    {
        throw new UnsupportedOperationException();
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

    /**
     * Plays the ObjectAnimator backwards through the library's reverse() instead of setting a
     * repeat mode.
     */
    @Override
    public final void reverse()
    {
        animator.reverse();
    }

    @Override
    public final void setDuration(long durationMs)
    {
        animator.setDuration(durationMs);
    }

    @Override
    public final void setRepeatCount(int repeat)
    {
        animator.setRepeatCount(repeat);
    }

    @Override
    public final void start()
    {
        animator.start();
    }
}
