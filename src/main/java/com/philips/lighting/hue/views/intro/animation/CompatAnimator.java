package com.philips.lighting.hue.views.intro.animation;

import android.view.View;

import com.b.a.ao;
import com.b.a.u;

/**
 * Same contract as NativeAnimator, for devices below API 11. It is built on the com.b.a classes
 * rather than android.animation.
 */
public final class CompatAnimator extends IntroAnimator
{
    public CompatAnimator()
    {
        host = new CompatHost(this);
    }

    private Animation2 wrapAnimation(u animator)
    {
        return new CompatPropertyAnimation(this, animator);
    }

    /**
     * Every single-property animated setter goes through this call, so they all share the same
     * 300L setting.
     */
    private static void startAnimation(u anim)
    {
        anim.b(300L).a();
    }

    @Override
    public final void setTranslationX(View v, float transX, boolean animate)
    {
        if (animate)
        {
            startAnimation(u.a(v, "translationX", transX));
        }
        else
        {
            com.b.c.a_2.d(v, transX);
        }
    }

    @Override
    public final void setTranslationY(View v, float transY, boolean animate)
    {
        if (animate)
        {
            startAnimation(u.a(v, "translationY", transY));
        }
        else
        {
            com.b.c.a_2.e(v, transY);
        }
    }

    @Override
    public final void setTranslationYValues(View v, float[] transitionY)
    {
        startAnimation(u.a(v, "translationY", transitionY));
    }

    @Override
    public final void setAlpha(View v, float alpha, boolean animate)
    {
        if (animate)
        {
            startAnimation(u.a(v, "alpha", alpha));
        }
        else
        {
            com.b.c.a_2.a(v, alpha);
        }
    }

    @Override
    public final void setScale(View v, float scale, boolean animate)
    {
        if (animate)
        {
            AnimationSet2 animatorSet = this.createScaleAnimationSet(v, scale, false);
            animatorSet.start();
        }
        else
        {
            com.b.c.a_2.c(v, scale);
            com.b.c.a.a_2.a(v).h(scale);
        }
    }

    @Override
    public final void setRotation(View v, float rotation, boolean animate)
    {
        if (animate)
        {
            startAnimation(u.a(v, "rotation", rotation));
        }
        else
        {
            com.b.c.a_2.b(v, rotation);
        }
    }

    @Override
    public final void setRotationValues(View v, float[] rotations)
    {
        startAnimation(u.a(v, "rotation", rotations));
    }

    @Override
    protected final Animation2 createIntAnimation(int from, int to)
    {
        // from and to are boxed into an Object array, and CompatListener later casts each animated
        // value back to Integer.
        ao anim = ao.a(new com.b.a.k(), new Object[] { Integer.valueOf(from), Integer.valueOf(to) });
        return new CompatAnimation(this, anim);
    }

    @Override
    protected final Animation2 createIntPropertyAnimation(Object target, String property, int... values)
    {
        u animation = u.a(target, property, values);
        return wrapAnimation(animation);
    }

    @Override
    protected final Animation2 createFloatAnimation(Object target, String property,
            float... floats)
    {
        u animation = u.a(target, property, floats);
        return wrapAnimation(animation);
    }

    @Override
    protected final AnimationSet2 createAnimationSet()
    {
        com.b.a.d set = new com.b.a.d();
        return new CompatAnimationSet(this, set);
    }

    /**
     * The animated path goes through animateScaleAndAlpha, so a set already tagged on the view is
     * cancelled first.
     */
    @Override
    public final void setScaleAndAlpha(View v, float scale, float alpha, boolean animate)
    {
        if (animate)
        {
            this.animateScaleAndAlpha(v, scale, alpha);
        }
        else
        {
            com.b.c.a_2.c(v, scale);
            com.b.c.a.a_2.a(v).h(scale);
            com.b.c.a_2.a(v, alpha);
        }
    }
}
