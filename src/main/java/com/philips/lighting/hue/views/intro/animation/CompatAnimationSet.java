/*
 * Adapts a NineOldAndroids AnimatorSet to AnimationSet2. Children are unwrapped from their
 * Animation2 wrappers and played together, and the duration is fixed rather than passed in.
 */
package com.philips.lighting.hue.views.intro.animation;

final class CompatAnimationSet implements AnimationSet2
{
    final com.nineoldandroids.animation.AnimatorSet set;

    final CompatAnimator owner;

    CompatAnimationSet(CompatAnimator owner, com.nineoldandroids.animation.AnimatorSet set)
    {
        this.owner = owner;
        this.set = set;
    }

    /**
     * Each target is cast to com.nineoldandroids.animation.Animator. Passing an animation made by
     * NativeAnimator throws ClassCastException.
     */
    @Override
    public final void playTogether(Animation2... animations)
    {
        com.nineoldandroids.animation.Animator[] anims = new com.nineoldandroids.animation.Animator[animations.length];

        for (int i = 0; i < animations.length; i++)
        {
            anims[i] = (com.nineoldandroids.animation.Animator) animations[i].getTarget();
        }

        set.playTogether(anims);
    }

    /**
     * Takes no argument and always uses 300 ms, which the set applies to each child, replacing any
     * duration set on them earlier.
     */
    @Override
    public final void setDuration()
    {
        set.setDuration(300L);
    }

    @Override
    public final void start()
    {
        set.start();
    }

    /**
     * cancel() stops the children at their current values, unlike NativeAnimationSet, whose cancel
     * ends them at their final values.
     */
    @Override
    public final void cancel()
    {
        set.cancel();
    }

}
