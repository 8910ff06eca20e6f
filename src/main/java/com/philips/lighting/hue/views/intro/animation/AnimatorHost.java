/*
 * Declares no members. Each IntroAnimator backend stores an implementation in its host field.
 */
package com.philips.lighting.hue.views.intro.animation;

public interface AnimatorHost
{
}
