/*
 * Holds a back-reference to its NativeAnimator as the required AnimatorHost.
 */
package com.philips.lighting.hue.views.intro.animation;

final class NativeHost implements AnimatorHost
{
    final NativeAnimator owner;

    NativeHost(NativeAnimator nativeAnimator)
    {
        owner = nativeAnimator;
    }
}
