/*
 * Rotates the arrow by up to 180 degrees at full progress: the private constructor sets 360 and
 * the public one halves it. For example, progress 50 gives 180 * 50 / 100 = 90 degrees. A null
 * arrow is ignored.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import android.view.View;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * OffsetApplier that sets the rotation attribute of an element in proportion to the offset.
 */
public final class ArrowRotation implements OffsetApplier
{
    private float rotationMultiplier;
    private View arrow;

    private ArrowRotation(View arrow)
    {
        rotationMultiplier = 360F;
        this.arrow = arrow;
    }

    /**
     * The byte only selects this constructor.
     */
    public ArrowRotation(View arrow, @SuppressWarnings("unused") byte dummy)
    {
        this(arrow);
        rotationMultiplier *= 0.5F;
    }

    @Override
    public final void apply(IntroAnimator animator, int progress, boolean animated)
    {
        if (arrow != null)
        {
            animator.setRotation(arrow, rotationMultiplier * progress / 100F, animated);
        }
    }
}
