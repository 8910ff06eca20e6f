/*
 * Sets a view's alpha from progress clamped to the range 0 to 100. The one-argument constructor
 * makes alpha fall as progress rises, and the byte constructor makes it rise. For example,
 * progress 30 gives 0.7 or 0.3, and progress 130 gives 0 or 1.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class ViewFractionSetter implements OffsetApplier
{
    private View view;
    private float multiplier;
    private boolean defaultDecreasing;

    public ViewFractionSetter(View view)
    {
        this(view, false);
    }

    public ViewFractionSetter(View view, @SuppressWarnings("unused") byte dummy)
    {
        this(view, true);
    }

    private ViewFractionSetter(View view, boolean defaultDecreasing)
    {
        this.view = view;
        multiplier = 1.0F;
        // The stored flag is the inverse of the argument, so the one-argument path stores true and
        // inverts.
        this.defaultDecreasing = !defaultDecreasing;
    }

    @Override
    public final void apply(IntroAnimator animator, int progress, boolean touched)
    {
        float alpha;
        if (view != null)
        {
            alpha = progress * multiplier;
            alpha = alpha >= 0.0F ? alpha > 100.0F ? 100.0F : alpha : 0.0F;
            if (defaultDecreasing)
            {
                alpha = 100.0F - alpha;
            }
            animator.setAlpha(view, alpha / 100.0F, touched);
        }
    }
}
