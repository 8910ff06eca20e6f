/*
 * Stand-in for an animation library under obfuscated names (com.b.a, the Animator base class):
 * the names exist in no served package, so this hands on to android.animation.
 */
package com.b.a;

import android.animation.Animator;

public abstract class a_2
{
    final Animator animator;

    a_2(Animator animator)
    {
        this.animator = animator;
    }
}
