package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * OffsetApplier that sets the translationY attribute of an element.
 * The final value of this element's top is determined by a OffsetFunction.
 */
public final class TopTranslation implements OffsetApplier
{
    private OffsetFunction offsetFunction;
    private View target;

    public TopTranslation(View target, OffsetFunction offsetFunction)
    {
        // A null function falls back to ZERO, so apply never calls through null.
        this.offsetFunction = OffsetFunction.ZERO;
        this.target = target;
        if (offsetFunction != null)
        {
            this.offsetFunction = offsetFunction;
        }
    }

    @Override
    public final void apply(IntroAnimator animator, int progress, boolean animated)
    {
        if (target != null)
        {
            // translationY becomes the offset alone, as translation is already relative to the
            // view's top. For example, top 40 and offset 45 give 45.
            animator.setTranslationY(target, offsetFunction.offsetAt(progress), animated);
        }
    }
}
