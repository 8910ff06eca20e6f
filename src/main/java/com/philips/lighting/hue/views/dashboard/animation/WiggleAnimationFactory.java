/*
 * Builds the wiggle scale animation from its resource with a slightly random duration, and also
 * produces it through Callable.call().
 */
package com.philips.lighting.hue.views.dashboard.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;

import com.philips.lighting.hue.R;

import java.util.Random;
import java.util.concurrent.Callable;

public final class WiggleAnimationFactory implements Callable {
    private Context context = null;

    @Override public final Object call() {
        return createWiggle();
    }

    public WiggleAnimationFactory(Context context) {
        this.context = context;
    }

    public final Animation createWiggle() {
        // nextInt(49) gives 0 to 48, so r is 1 to 49 and each animation lasts 101 to 149 ms, which
        // keeps several tiles from wiggling in sync.
        int r = new Random().nextInt(49) + 1;
        ScaleAnimation wiggle = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.wiggle);
        wiggle.setDuration(100 + r);
        return wiggle;
    }
}
