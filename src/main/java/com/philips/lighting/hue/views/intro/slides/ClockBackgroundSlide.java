/*
 * Fades in a dark background and crossfades the clock into the lamps as the clock slide moves
 * away. The background view is chosen from the controller's mode on every offset, and the optional
 * lux glow is set only through onThemeChanged. For offsets of 0 and below the clock shrinks and
 * fades while the lamps found by LampAnimator fade in by the same percentage.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.LampAnimator;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class ClockBackgroundSlide extends IntroSlide
{
    private final View clock;

    private final View hourHand;

    private final View minuteHand;

    private final View text;

    /**
     * Holds a view only after onThemeChanged with LUX; otherwise null, and glow updates are
     * skipped.
     */
    private View luxGlow;

    public ClockBackgroundSlide(View rootView, IntroAnimator animator, IntroController pager)
    {
        super(rootView, animator, pager);

        this.text = rootView.findViewById(R.id.slide_5_text);

        this.clock = rootView.findViewById(R.id.slide_5_clock);
        this.hourHand = rootView.findViewById(R.id.slide_5_hour);
        this.minuteHand = rootView.findViewById(R.id.slide_5_minute);
    }

    @Override
    public final void onThemeChanged(IntroPath theme)
    {
        luxGlow = (theme == IntroPath.LUX) ? root.findViewById(R.id.slide_3_glow) : null;
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        int newId = (pager.mode == IntroPath.HUE) ? R.id.bg_4 : R.id.slide_7_lux_dark_bg;

        View newBg = root.findViewById(newId);
        newBg.setVisibility(View.VISIBLE);

        float alpha = fadeFor(offset);
        animator.setAlpha(newBg, alpha, animate);

        if (offset <= 0)
        {
            animator.setTranslationX(text, offsetPixels(offset), animate);

            // Percent grows from 0 at rest to 1 at offset -100: at -40 the clock has alpha and
            // scale 0.6 while the lamps reach alpha 0.4.
            float percent = -offset / 100f;
            animator.setAlphaAll(animate, 1 - percent, clock, hourHand, minuteHand);
            animator.setScaleAll(animate, 1 - percent, clock, hourHand, minuteHand);

            if (luxGlow != null)
            {
                // The glow follows the background alpha, so it is fully visible at offset 0 and
                // gone at -100.
                animator.setAlphaAll(animate, alpha, luxGlow);
            }

            animator.setAlphaAll(animate, percent, LampAnimator.findLamps(pager.mode, root));
        }
    }
}
