/*
 * Adapts a platform ValueAnimator, such as the ARGB one from NativeAnimator.createIntAnimation, to
 * Animation2. It is the only native wrapper that accepts update listeners.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.animation.ValueAnimator;

final class NativeValueAnimation implements Animation2
{
    final ValueAnimator animator;

    final NativeAnimator owner;

    NativeValueAnimation(NativeAnimator nativeAnimator, ValueAnimator anim)
    {
        this.owner = nativeAnimator;
        this.animator = anim;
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
     * Sets the REVERSE repeat mode without starting. With repeat count 1, a color fades to the
     * target and back.
     */
    @Override
    public final void reverse()
    {
        animator.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * Each listener is wrapped in a NativeUpdateListener, so integer frames reach
     * IndexListener.onIndexChanged. Listeners are added, never replaced.
     */
    @Override
    public final void addUpdateListener(IndexListener listener)
    {
        animator.addUpdateListener(new NativeUpdateListener(this, listener));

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
