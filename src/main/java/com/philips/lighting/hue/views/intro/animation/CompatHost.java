/*
 * Holds a back-reference to its CompatAnimator as the required AnimatorHost.
 */
package com.philips.lighting.hue.views.intro.animation;

final class CompatHost implements AnimatorHost
{
    final CompatAnimator owner;

    CompatHost(CompatAnimator compatAnimator)
    {
        owner = compatAnimator;
    }
}
