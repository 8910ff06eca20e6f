/*
 * Forwards each platform ValueAnimator update to an IndexListener, unboxing the animated value as
 * Integer. A non-Integer value would throw ClassCastException.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.animation.ValueAnimator;

final class NativeUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final NativeValueAnimation owner;

    final IndexListener listener;

    NativeUpdateListener(NativeValueAnimation owner, IndexListener anim)
    {
        this.owner = owner;
        listener = anim;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        listener.onIndexChanged((Integer) animation.getAnimatedValue());
    }
}
