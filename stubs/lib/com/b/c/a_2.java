/*
 * Stand-in for an animation library under obfuscated names (com.b.c.a_2, the view property
 * helper): the names exist in no served package, so this hands on to the View's own properties.
 */
package com.b.c;

import android.view.View;

public final class a_2
{
    private a_2()
    {
    }

    /** Sets the alpha. */
    public static void a(View view, float alpha)
    {
        view.setAlpha(alpha);
    }

    /** Sets the rotation. */
    public static void b(View view, float rotation)
    {
        view.setRotation(rotation);
    }

    /** Sets the horizontal scale. */
    public static void c(View view, float scaleX)
    {
        view.setScaleX(scaleX);
    }

    /** Sets the horizontal translation. */
    public static void d(View view, float translationX)
    {
        view.setTranslationX(translationX);
    }

    /** Sets the vertical translation. */
    public static void e(View view, float translationY)
    {
        view.setTranslationY(translationY);
    }

    /** The alpha. */
    public static float a(View view)
    {
        return view.getAlpha();
    }

    /** The pivot's x. */
    public static float b(View view)
    {
        return view.getPivotX();
    }

    /** The pivot's y. */
    public static float c(View view)
    {
        return view.getPivotY();
    }

    /** The rotation. */
    public static float d(View view)
    {
        return view.getRotation();
    }
}
