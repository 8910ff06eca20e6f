package com.philips.lighting.hue.customcontrols.slidingcontents.offsets;

import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Utility interface for setting a value dependent on relative scroll offset.
 */
public interface OffsetApplier
{
    /**
     * Shared do-nothing applier. DrawerController and DrawerContentController use it until a real
     * applier is set.
     */
    OffsetApplier NOOP = new NoOpApplier();

    /**
     * Applies this offset to the underlying target.
     * 
     * @param animator
     *            The IntroAnimator to be used for the application.
     * @param progress
     *            The relative scroll offset, in percent.
     * @param fast
     *            Passed on to the animator.
     */
    public abstract void apply(IntroAnimator animator, int progress, boolean fast);
}
