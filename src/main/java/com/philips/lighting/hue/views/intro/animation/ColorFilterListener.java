/*
 * Applies each integer an animation produces to an ImageView as its color filter, so a running
 * color animation tints the image frame by frame.
 */
package com.philips.lighting.hue.views.intro.animation;

import android.graphics.PorterDuff;
import android.widget.ImageView;

final class ColorFilterListener implements IndexListener
{
    final IntroAnimator owner;

    final ImageView imageView;

    ColorFilterListener(IntroAnimator introAnimator, ImageView view)
    {
        owner = introAnimator;
        imageView = view;
    }

    /**
     * SRC_ATOP draws the color only over the image's existing pixels.
     */
    @Override
    public final void onIndexChanged(int index)
    {
        imageView.setColorFilter(index, PorterDuff.Mode.SRC_ATOP);
    }
}
