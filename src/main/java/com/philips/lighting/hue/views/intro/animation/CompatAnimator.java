/*
 * Implements every IntroAnimator operation with NineOldAndroids. Animated setters start a 300 ms
 * ObjectAnimator from the view's current value to the target. Immediate setters write the value
 * through ViewHelper or AnimatorProxy. The factory methods wrap ObjectAnimators in
 * CompatPropertyAnimation, value animators in CompatAnimation, and sets in CompatAnimationSet, so
 * CompatAnimationSet.playTogether receives library objects it can cast.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Same contract as NativeAnimator, for devices below API 11. It is built on the NineOldAndroids
 * classes (com.nineoldandroids.animation) rather than android.animation.
 */
public final class CompatAnimator extends IntroAnimator
{
    public CompatAnimator()
    {
        // The host only records this animator.
        host = new CompatHost(this);
    }

    /**
     * Property animations are wrapped in CompatPropertyAnimation, which rejects update listeners.
     */
    private Animation2 wrapAnimation(ObjectAnimator animator)
    {
        return new CompatPropertyAnimation(this, animator);
    }

    /**
     * Each animated single-property setter uses this fixed 300 ms duration and starts at once. The
     * animator is not kept, so it cannot be cancelled later.
     */
    private static void startAnimation(ObjectAnimator anim)
    {
        anim.setDuration(300L).start();
    }

    @Override
    public final void setTranslationX(View v, float transX, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "translationX", transX));
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setTranslationX(v, transX);
        }
    }

    @Override
    public final void setTranslationY(View v, float transY, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "translationY", transY));
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setTranslationY(v, transY);
        }
    }

    /**
     * Several values animate through each keyframe in order within the same 300 ms; for example,
     * {0, -20, 0} moves up and back.
     */
    @Override
    public final void setTranslationYValues(View v, float[] transitionY)
    {
        startAnimation(ObjectAnimator.ofFloat(v, "translationY", transitionY));
    }

    @Override
    public final void setAlpha(View v, float alpha, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "alpha", alpha));
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setAlpha(v, alpha);
        }
    }

    @Override
    public final void setScale(View v, float scale, boolean animate)
    {
        if (animate)
        {
            // Animated scale runs a 300 ms scaleX and scaleY set. Unlike setScaleAndAlpha, it is
            // not stored in the view tag, so a later setScaleAndAlpha does not cancel it.
            AnimationSet2 animatorSet = this.createScaleAnimationSet(v, scale, false);
            animatorSet.start();
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setScaleX(v, scale);
            com.nineoldandroids.view.animation.AnimatorProxy.wrap(v).setScaleY(scale);
        }
    }

    @Override
    public final void setRotation(View v, float rotation, boolean animate)
    {
        if (animate)
        {
            startAnimation(ObjectAnimator.ofFloat(v, "rotation", rotation));
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setRotation(v, rotation);
        }
    }

    @Override
    public final void setRotationValues(View v, float[] rotations)
    {
        // Rotation keyframes run in order within the same fixed 300 ms.
        startAnimation(ObjectAnimator.ofFloat(v, "rotation", rotations));
    }

    @Override
    protected final Animation2 createIntAnimation(int from, int to)
    {
        // IntEvaluator interpolates the packed int as a single number, whereas NativeAnimator uses
        // ArgbEvaluator per channel, so a color animation passes through different intermediate
        // values on the two backends. The CompatAnimation wrapper lets update listeners attach.
        ValueAnimator anim = ValueAnimator.ofObject(new com.nineoldandroids.animation.IntEvaluator(), new Object[] { Integer.valueOf(from), Integer.valueOf(to) });
        return new CompatAnimation(this, anim);
    }

    /**
     * Int property animations accept no update listeners. The brightness animation only needs the
     * target's property setter.
     */
    @Override
    protected final Animation2 createIntPropertyAnimation(Object target, String property, int... values)
    {
        ObjectAnimator animation = ObjectAnimator.ofInt(target, property, values);
        return wrapAnimation(animation);
    }

    @Override
    protected final Animation2 createFloatAnimation(Object target, String property,
            float... floats)
    {
        ObjectAnimator animation = ObjectAnimator.ofFloat(target, property, floats);
        return wrapAnimation(animation);
    }

    /**
     * Each call returns a new, empty set. Children are added later through playTogether.
     */
    @Override
    protected final AnimationSet2 createAnimationSet()
    {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        return new CompatAnimationSet(this, set);
    }

    /**
     * The animated path cancels any earlier set stored in the view tag. The immediate path writes
     * scale and alpha directly without touching that tag.
     */
    @Override
    public final void setScaleAndAlpha(View v, float scale, float alpha, boolean animate)
    {
        if (animate)
        {
            this.animateScaleAndAlpha(v, scale, alpha);
        }
        else
        {
            com.nineoldandroids.view.ViewHelper.setScaleX(v, scale);
            com.nineoldandroids.view.animation.AnimatorProxy.wrap(v).setScaleY(scale);
            com.nineoldandroids.view.ViewHelper.setAlpha(v, alpha);
        }
    }
}
