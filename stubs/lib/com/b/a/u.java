/*
 * Stand-in for an animation library under obfuscated names (com.b.a.u, the object animator): the
 * names exist in no served package, so this hands on to android.animation.ObjectAnimator.
 */
package com.b.a;

import android.animation.ObjectAnimator;

public class u extends ao
{
    u(ObjectAnimator animator)
    {
        super(animator);
    }

    /** Animates the target's float property through the values. */
    public static u a(Object target, String propertyName, float... values)
    {
        return new u(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    /** Animates the target's int property through the values. */
    public static u a(Object target, String propertyName, int... values)
    {
        return new u(ObjectAnimator.ofInt(target, propertyName, values));
    }

    /** Sets the duration in ms. */
    public u b(long duration)
    {
        animator.setDuration(duration);
        return this;
    }
}
