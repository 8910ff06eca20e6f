/*
 * Stand-in for an animation library under obfuscated names (com.b.c.a.a_2, the view property
 * proxy): the names exist in no served package, so this hands on to the View's own properties.
 */
package com.b.c.a;

import android.view.View;

public final class a_2
{
    private final View view;

    private a_2(View view)
    {
        this.view = view;
    }

    /** The proxy for the view. */
    public static a_2 a(View view)
    {
        return new a_2(view);
    }

    /** Sets the vertical scale. */
    public void h(float scaleY)
    {
        view.setScaleY(scaleY);
    }
}
