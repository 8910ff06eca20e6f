/*
 * Base of the two animation backends. Subclasses supply per-property setters that either jump or
 * animate, plus factories for raw Animation2 and AnimationSet2 objects. This class composes those
 * into multi-view helpers, timed alpha, brightness and color animations, and scale sets. Any
 * Animation2 passed to an AnimationSet2 must come from the same subclass, because the set casts
 * each getTarget() result to its own library's Animator type.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;

public abstract class IntroAnimator
{
    /**
     * Set by each subclass constructor to its own AnimatorHost. Nothing in this class reads it.
     */
    protected AnimatorHost host;

    /**
     * The *All helpers apply one setter to each view in turn, with the same value and animate
     * flag. An empty views array does nothing.
     */
    public final void setTranslationXAll(boolean animate, float transX, View... views)
    {
        for (View v : views)
        {
            setTranslationX(v, transX, animate);
        }
    }

    public final void setTranslationYAll(boolean animate, float transY, View... views)
    {
        for (View v : views)
        {
            setTranslationY(v, transY, animate);
        }
    }

    public final void setAlphaAll(boolean animate, float alpha, View... views)
    {
        for (View v : views)
        {
            setAlpha(v, alpha, animate);
        }
    }

    /**
     * Animates alpha from the view's current value to value over 2000 ms and starts at once. The
     * returned handle lets the caller cancel it.
     */
    public final Animation2 createAlphaAnimation(View v, float value)
    {
        Animation2 alphaAnim = createFloatAnimation(v, "alpha", new float[] { value });

        alphaAnim.setDuration(2000L);
        alphaAnim.start();

        return alphaAnim;
    }

    public final void setScaleAll(boolean animate, float scale, View... views)
    {
        for (View v : views)
        {
            setScale(v, scale, animate);
        }
    }

    /**
     * Reads the current brightness as the start value so the bar animates from where it is. The
     * "brightness" property needs a matching int setter on the seek bar for the animator to call.
     */
    public final Animation2 createBrightnessAnimation(BrightnessSeekBarView seekBar, int value)
    {
        int[] values = new int[2];
        values[0] = seekBar.getBrightness();
        values[1] = value;

        Animation2 brightnessAnim = createIntPropertyAnimation(seekBar, "brightness", values);

        brightnessAnim.setDuration(2000L);
        brightnessAnim.start();

        return brightnessAnim;
    }

    /**
     * Duration is 300 ms when turnLightOn is true and 2000 ms otherwise. With repeat, a repeat
     * count of 1 plus reverse() adds a second pass, which on the native backend runs backwards, so
     * a 2000 ms fade lasts 4000 ms in total.
     */
    public final Animation2 createColorAnimation(ImageView imageView, int colorFrom, int colorTo,
            boolean turnLightOn, boolean repeat)
    {
        Animation2 colorAnimation = createIntAnimation(colorFrom, colorTo);
        colorAnimation.setDuration(turnLightOn ? 300L : 2000L);
        colorAnimation.setRepeatCount(repeat ? 1 : 0);
        if (repeat)
        {
            colorAnimation.reverse();
        }

        // The listener is attached before start, so every frame reaches the color filter.
        colorAnimation.addUpdateListener(new ColorFilterListener(this, imageView));
        colorAnimation.start();

        return colorAnimation;
    }

    public abstract void setTranslationX(View v, float transX, boolean animate);

    public abstract void setTranslationY(View v, float transY, boolean animate);

    public abstract void setTranslationYValues(View v, float[] transitionYs);

    public abstract void setAlpha(View v, float alpha, boolean animate);

    public abstract void setScale(View v, float scale, boolean animate);

    /**
     * Runs the scale set built with reverse true, which adds one repeat to each child.
     */
    public final void animateScale(View v, float scale)
    {
        createScaleAnimationSet(v, scale, true).start();
    }

    public abstract void setScaleAndAlpha(View v, float scale, float alpha, boolean animate);

    public abstract void setRotation(View v, float rotation, boolean animate);

    public abstract void setRotationValues(View v, float[] rotations);

    protected abstract Animation2 createIntAnimation(int from, int to);

    protected abstract Animation2 createIntPropertyAnimation(Object target, String property,
            int... values);

    protected abstract Animation2 createFloatAnimation(Object target, String property,
            float... floats);

    protected abstract AnimationSet2 createAnimationSet();

    /**
     * Builds, without starting, a set that animates scaleX and scaleY from their current values to
     * scale over 300 ms. When reverse is true, each child gets repeat count 1 after reverse(),
     * which on the native backend brings it back to its start.
     */
    protected final AnimationSet2 createScaleAnimationSet(View v, float scale, boolean reverse)
    {
        AnimationSet2 scaleAnimationSet = createAnimationSet();

        float[] scales = new float[1];
        scales[0] = scale;

        Animation2 scaleXAnim = createFloatAnimation(v, "scaleX", scales);
        Animation2 scaleYAnim = createFloatAnimation(v, "scaleY", scales);

        if (reverse)
        {
            scaleXAnim.reverse();
            scaleXAnim.setRepeatCount(1);

            scaleYAnim.reverse();
            scaleYAnim.setRepeatCount(1);
        }

        scaleAnimationSet.playTogether(scaleXAnim, scaleYAnim);
        // Called after playTogether, so the fixed 300 ms reaches both children.
        scaleAnimationSet.setDuration();

        return scaleAnimationSet;
    }

    /**
     * Animates scaleX, scaleY and alpha together over 300 ms from their current values.
     */
    protected final void animateScaleAndAlpha(View v, float targetScale, float targetAlpha)
    {
        AnimationSet2 set = createAnimationSet();

        float[] scales = new float[1];
        scales[0] = targetScale;

        float[] alpha = new float[1];
        alpha[0] = targetAlpha;

        set.playTogether(createFloatAnimation(v, "scaleX", scales),
                createFloatAnimation(v, "scaleY", scales),
                createFloatAnimation(v, "alpha", alpha));

        // The view's last_object_animator tag holds the latest set started here. Any earlier set
        // is cancelled before being replaced, so two sets from this method do not drive the same
        // view at once.
        Object lastAnimator = v.getTag(R.id.last_object_animator);

        if (lastAnimator != null && lastAnimator instanceof AnimationSet2)
        {
            ((AnimationSet2) lastAnimator).cancel();
        }

        v.setTag(R.id.last_object_animator, set);

        set.setDuration();
        set.start();
    }
}
