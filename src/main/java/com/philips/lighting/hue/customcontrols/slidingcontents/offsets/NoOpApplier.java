/*
 * Applier that ignores all input, held as OffsetApplier.NOOP for places that need an applier but
 * no effect.
 */
package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * OffsetApplier that does nothing.
 */
final class NoOpApplier implements OffsetApplier
{
    @Override
    public final void apply(IntroAnimator animator, int percent, boolean animate)
    {
    }
}
