/*
 * Bridges NineOldAndroids update callbacks to an IndexListener, unboxing each animated value as
 * Integer. A non-Integer value throws ClassCastException.
 */
package com.philips.lighting.hue.views.intro.animation;

import com.nineoldandroids.animation.ValueAnimator;

final class CompatListener implements ValueAnimator.AnimatorUpdateListener
{
    final CompatAnimation owner;

    final IndexListener listener;

    CompatListener(CompatAnimation owner, IndexListener l)
    {
        this.owner = owner;
        listener = l;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim)
    {
        listener.onIndexChanged((Integer) anim.getAnimatedValue());
    }
}
