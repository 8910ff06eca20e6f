package com.philips.lighting.hue.views.intro.animation;

import com.b.a.u;

/**
 * Wraps property animations from CompatAnimator. Unlike CompatAnimation, it does not support
 * update listeners.
 */
final class CompatPropertyAnimation implements Animation2
{
    final u animator;

    CompatPropertyAnimation(CompatAnimator compatAnimator, u u1)
    {
        this.owner = compatAnimator;
        this.animator = u1;
    }

    final CompatAnimator owner;

    /**
     * Throws for every call, so createColorAnimation must not be handed this wrapper.
     */
    @Override
    public final void addUpdateListener(IndexListener updateListener)
    {
        throw new UnsupportedOperationException();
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

    @Override
    public final void reverse()
    {
        animator.h();
    }

    @Override
    public final void setDuration(long durationMs)
    {
        animator.b(durationMs);
    }

    @Override
    public final void setRepeatCount(int repeat)
    {
        animator.a(repeat);
    }

    @Override
    public final void start()
    {
        animator.a();
    }
}
