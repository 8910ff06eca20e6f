package com.philips.lighting.hue.views.intro.animation;

import com.b.a.ao;

/**
 * Wraps the value animation from createIntAnimation. getTarget exposes the wrapped object so
 * CompatAnimationSet can combine it.
 */
final class CompatAnimation implements Animation2
{
    final ao animator;

    final CompatAnimator owner;

    CompatAnimation(CompatAnimator owner, ao animator)
    {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public final void setDuration(long duration)
    {
        animator.c(duration);
    }

    @Override
    public final void setRepeatCount(int count)
    {
        animator.a(count);
    }

    @Override
    public final void reverse()
    {
        animator.h();
    }

    /**
     * IndexListener is adapted by CompatListener, which passes each animated value on as an int.
     */
    @Override
    public final void addUpdateListener(IndexListener listener)
    {
        animator.a(new CompatListener(this, listener));
    }

    @Override
    public final void start()
    {
        animator.a();
    }

    @Override
    public final void cancel()
    {
        animator.b();
    }

    @Override
    public final Object getTarget()
    {
        return animator;
    }
}
