package com.philips.lighting.hue.views.intro.animation;

final class CompatAnimationSet implements AnimationSet2
{
    final com.b.a.d set;

    final CompatAnimator owner;

    CompatAnimationSet(CompatAnimator owner, com.b.a.d set)
    {
        this.owner = owner;
        this.set = set;
    }

    /**
     * Each target is cast to com.b.a.a_2. Passing an animation made by NativeAnimator throws
     * ClassCastException.
     */
    @Override
    public final void playTogether(Animation2... animations)
    {
        com.b.a.a_2[] anims = new com.b.a.a_2[animations.length];

        for (int i = 0; i < animations.length; i++)
        {
            anims[i] = (com.b.a.a_2) ((Animation2) animations[i]).getTarget();
        }

        set.a(anims);
    }

    /**
     * Always passes 300L. Any duration set on the child animations is not carried into this call.
     */
    @Override
    public final void setDuration()
    {
        set.b(300L);
    }

    @Override
    public final void start()
    {
        set.a();
    }

    @Override
    public final void cancel()
    {
        set.c();
    }

}
