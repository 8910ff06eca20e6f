/*
 * A main-looper Handler that finishes a PointAnimator. It handles every message the same way: it
 * runs the end action, gives each animated item back its earlier mapper, and clears the animation
 * list.
 */
package com.philips.lighting.hue.customcontrols.picker.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class AnimationHandler extends Handler
{

    AnimationHandler(PointAnimator pointanimator, Looper looper)
    {
        super(looper);
        animator = pointanimator;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Invalidation is switched off while the end action runs and the mappers are swapped back,
        // and switched on again afterwards.
        animator.view.setShouldSkipInvalidating(true);
        animator.endAction.run();
        java.util.Iterator iterator = animator.animations.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            PointAnimation pointanimation = (PointAnimation)iterator.next();
            // endProvider is the mapper the item had before the animator replaced it with the
            // current-point provider.
            pointanimation.animator.setMapper(pointanimation.endProvider);
        } while(true);
        animator.animations.clear();
        animator.view.setShouldSkipInvalidating(false);
    }

    final PointAnimator animator;
}
