/*
 * Implements every IntroAnimator operation with android.animation and the View property setters.
 * Animated setters start a 300 ms ObjectAnimator from the current value to the target, and
 * immediate setters write the View property directly. The factory methods wrap ObjectAnimators in
 * NativeObjectAnimation, ARGB value animators in NativeValueAnimation, and sets in
 * NativeAnimationSet.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

public final class NativeAnimator extends IntroAnimator
{
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NativeAnimator()
    {
        // The host only records this animator.
        host = new NativeHost(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Animation2 wrapAnimation(ObjectAnimator objAnim)
    {
        return new NativeObjectAnimation(this, objAnim);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startAnimation(ObjectAnimator objAnim)
    {
        // Fixed 300 ms and an immediate start for each animated single-property setter. The
        // animator is not kept, so it cannot be cancelled later.
        objAnim.setDuration(300L).start();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setTranslationX(View v, float transX, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "translationX", transX));
        }
        else
        {
            v.setTranslationX(transX);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setTranslationY(View v, float transY, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "translationY", transY));
        }
        else
        {
            v.setTranslationY(transY);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setTranslationYValues(View v, float[] transitionY)
    {
        // Keyframe values run in order within the same 300 ms.
        startAnimation(ObjectAnimator.ofFloat(v, "translationY", transitionY));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setAlpha(View v, float alpha, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "alpha", alpha));
        }
        else
        {
            v.setAlpha(alpha);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setScale(View v, float scale, boolean animate)
    {
        if (animate)
        {
            // Animated scale starts an unstarted 300 ms scaleX and scaleY set from
            // createScaleAnimationSet, built without reverse.
            AnimationSet2 animatorSet = this.createScaleAnimationSet(v, scale, false);
            animatorSet.start();
        }
        else
        {
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setRotation(View v, float rotation, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "rotation", rotation));
        }
        else
        {
            v.setRotation(rotation);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setRotationValues(View v, float[] rotations)
    {
        // Rotation keyframes run in order within the same fixed 300 ms.
        startAnimation(ObjectAnimator.ofFloat(v, "rotation", rotations));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final Animation2 createIntAnimation(int from, int to)
    {
        // ArgbEvaluator interpolates alpha, red, green and blue separately, so a fade between two
        // colors passes through blended colors. Its values are Integers, which
        // NativeUpdateListener requires.
        ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        return new NativeValueAnimation(this, anim);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final Animation2 createIntPropertyAnimation(Object target, String property,
            int... values)
    {
        // Wrapped as NativeObjectAnimation, whose addUpdateListener throws.
        return wrapAnimation(ObjectAnimator.ofInt(target, property, values));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final Animation2 createFloatAnimation(Object target, String property, float... floats)
    {
        return wrapAnimation(ObjectAnimator.ofFloat(target, property, floats));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected final AnimationSet2 createAnimationSet()
    {
        AnimatorSet set = new AnimatorSet();

        return new NativeAnimationSet(this, set);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void setScaleAndAlpha(View v, float scale, float alpha, boolean animate)
    {
        // The animated path goes through the tag-tracked set in animateScaleAndAlpha. The
        // immediate path does not touch that tag.
        if (animate)
        {
            this.animateScaleAndAlpha(v, scale, alpha);
        }
        else
        {
            v.setScaleX(scale);
            v.setScaleY(scale);
            v.setAlpha(alpha);
        }
    }
}
