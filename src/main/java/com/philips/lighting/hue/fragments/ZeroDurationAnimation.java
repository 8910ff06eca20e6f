/*
 * An Animation that keeps its fragment and changes nothing, used with duration zero.
 */
package com.philips.lighting.hue.fragments;

import android.view.animation.Animation;

final class ZeroDurationAnimation
        extends Animation
{
    final HueBaseFragment fragment;

    ZeroDurationAnimation(final HueBaseFragment aOuter)
    {
        fragment = aOuter;
    }

}
