/*
 * Returns CompatAnimator when SdkVersion.isApiBelow11() is true, otherwise NativeAnimator.
 */
package com.philips.lighting.hue.views.intro.animation;

import com.philips.lighting.hue.common.helpers.SdkVersion;

public final class AnimatorFactory
{
    public static IntroAnimator create()
    {
        return SdkVersion.isApiBelow11() ? new CompatAnimator() : new NativeAnimator();
    }
}
