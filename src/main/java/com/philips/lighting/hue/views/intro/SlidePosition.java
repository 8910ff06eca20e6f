/*
 * Pairs an IntroSlide with its offset and clamps each new offset to the range -100 to 100 before
 * applying it to the slide.
 */
package com.philips.lighting.hue.views.intro;

import com.philips.lighting.hue.views.intro.slides.IntroSlide;

public final class SlidePosition
{
    public final IntroSlide slide;
    public int position;

    public SlidePosition(IntroSlide slide)
    {
        this.slide = slide;
    }

    public final void setPosition( int position, boolean animate )
    {
        // The signs sum to 0 when the offset crosses sides, for example from -30 to 40, or when
        // both values are 0; the slide is then first set to 0 without animation.
        if (Math.abs(Math.signum(position) + Math.signum(this.position)) < 0.01F)
        {
            slide.applyOffset(0, false);
        }
        this.position = position;

        // For example, 130 is stored and applied as 100.
        if (this.position > 100)
        {
            this.position = 100;
        }

        else if (this.position < -100)
        {
            this.position = -100;
        }

        slide.applyOffset(this.position, animate);
    }
}
