/*
 * Adapts a platform ObjectAnimator to Animation2, passing calls straight through except for update
 * listeners.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

final class NativeObjectAnimation implements Animation2
{
    final ObjectAnimator animator;

    final NativeAnimator owner;

    NativeObjectAnimation(NativeAnimator owner, ObjectAnimator animator)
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
     * Only sets the repeat mode to REVERSE and does not start anything. It has an effect only when
     * the repeat count is above zero; for example, count 1 runs to the target and back.
     */
    @Override
    public final void reverse()
    {
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * Always throws UnsupportedOperationException. Only NativeValueAnimation accepts listeners.
     */
    @Override
    public final void addUpdateListener(IndexListener listener)
    {
        throw new UnsupportedOperationException();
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
