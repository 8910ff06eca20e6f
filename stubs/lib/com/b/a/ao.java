/*
 * Stand-in for an animation library under obfuscated names (com.b.a.ao, the value animator): the
 * names exist in no served package, so this hands on to android.animation.ValueAnimator.
 */
package com.b.a;

import android.animation.ValueAnimator;

public class ao extends a_2
{
    ao(ValueAnimator animator)
    {
        super(animator);
    }

    private ValueAnimator valueAnimator()
    {
        return (ValueAnimator) animator;
    }

    /** Animates between the values with the evaluator. */
    public static ao a(k evaluator, Object... values)
    {
        return new ao(ValueAnimator.ofObject(evaluator, values));
    }

    /** Sets the duration in ms. */
    public void c(long duration)
    {
        valueAnimator().setDuration(duration);
    }

    /** Sets the repeat count. */
    public void a(int count)
    {
        valueAnimator().setRepeatCount(count);
    }

    /** Plays backwards. */
    public void h()
    {
        valueAnimator().reverse();
    }

    /** Adds an update listener. */
    public void a(final av listener)
    {
        valueAnimator().addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                listener.a(ao.this);
            }
        });
    }

    /** Starts. */
    public void a()
    {
        animator.start();
    }

    /** Cancels. */
    public void b()
    {
        animator.cancel();
    }

    /** The current animated value. */
    public Object g()
    {
        return valueAnimator().getAnimatedValue();
    }
}
