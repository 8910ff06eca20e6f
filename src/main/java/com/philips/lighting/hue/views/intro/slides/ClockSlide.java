/*
 * Animates the clock slide: for positive offsets the text slides away while the clock fades and
 * grows, and for negative offsets the hands turn. The hour hand starts at 120 degrees, set once in
 * the constructor. In HUE mode the four lamp tops fade out as the offset goes negative. In LUX
 * mode a LampAnimator built for the lux path handles the lamps at every offset.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.LampAnimator;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class ClockSlide extends IntroSlide
{
    private final View text;

    private final View[] lamps;

    private final View clock;

    private final View hourHand;

    private final View minuteHand;

    private LampAnimator themeLamps;

    public ClockSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);

        this.text = root.findViewById(R.id.slide_5_text);

        this.clock = root.findViewById(R.id.slide_5_clock);
        this.hourHand = root.findViewById(R.id.slide_5_hour);
        this.minuteHand = root.findViewById(R.id.slide_5_minute);

        // set the initial hour hand angle
        animator.setRotation(this.hourHand, 120, false);

        lamps = new View[] {
                root.findViewById(R.id.slide_4_lamp_top),
                root.findViewById(R.id.slide_4_lamp_2_top),
                root.findViewById(R.id.slide_4_lamp_3_top),
                root.findViewById(R.id.slide_4_lamp_4_top),
        };

        themeLamps = new LampAnimator(root, animator, IntroPath.LUX);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        if (offset >= 0)
        {
            float translate = offsetPixels(offset);
            animator.setTranslationX(text, translate, animate);

            // Doubling the offset makes the clock fully faded by offset 50: offset 30 gives
            // percent 0.6, alpha 0.4 and scale 1.6.
            int fadeOffset = (offset < 50) ? offset * 2 : 100;
            float percent = fadeOffset / 100f;

            animator.setAlphaAll(animate, 1 - percent, clock, hourHand, minuteHand);
            animator.setScaleAll(animate, 1 + percent, clock, hourHand, minuteHand);
        }

        if (offset <= 0)
        {
            float percent = -offset / 100f;

            // At offset -100 the hour hand reaches 255 degrees and the minute hand 1620 degrees,
            // four and a half turns; at 0 both branches run and leave the hands at 120 and 0.
            animator.setRotation(hourHand, 120 + 135 * percent, animate);
            animator.setRotation(minuteHand, 9 * 180 * percent, animate);

            if (pager.mode == IntroPath.HUE)
            {
                animator.setAlphaAll(animate, 1 - percent, lamps);
            }
        }

        if (pager.mode == IntroPath.LUX)
        {
            themeLamps.setProgress(offset, animate);
        }
    }
}
