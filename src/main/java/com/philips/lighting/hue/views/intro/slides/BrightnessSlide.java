/*
 * Animates the brightness slide of the intro as its offset changes, reusing lamp, text and button
 * views from the comparison slide. Which of those views it moves depends on the controller's mode,
 * HUE or LUX, so they are looked up again on every offset. For negative offsets the lamps shrink
 * and drift left and up until offset -50. In LUX mode a seek bar is fully shown at offset 0 and
 * fades out as the slide moves either way.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class BrightnessSlide extends IntroSlide
{
    /**
     * Full horizontal lamp travel, 225 dp in pixels; percent stops at 0.5, so the lamps move at
     * most half of it.
     */
    private final int seekBarOffset;

    private final int lampOffset;

    private final View brightnessSeekBar;

    public BrightnessSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);

        this.seekBarOffset = ViewUtils.dipToPx(root.getContext(), 225);
        this.lampOffset = ViewUtils.dipToPx(root.getContext(), 90);
        this.brightnessSeekBar = root.findViewById(R.id.slide_3_brightness_seek_bar);

        // The seek bar starts invisible without animation, and only applyOffset in LUX mode
        // changes its alpha.
        animator.setAlpha(brightnessSeekBar, 0, false);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        IntroPath theme = pager.mode;
        int id = (theme == IntroPath.HUE) ? R.id.slide_2_lamp_hue : R.id.slide_2_lamp_lux;
        View lamp3 = root.findViewById(id);

        id = (theme == IntroPath.HUE) ? R.id.slide_2_lamp_hue_top : R.id.slide_2_lamp_lux_top;
        View topLamp3 = root.findViewById(id);

        View lamp4 = root.findViewById(R.id.slide_3_lamp_top);

        id = (theme == IntroPath.HUE) ? R.id.slide_2_text : R.id.slide_2_lux_text;
        View lampText = root.findViewById(id);

        id = (theme == IntroPath.HUE) ? R.id.slide_2_huelogo : R.id.slide_2_start_hue_lux;
        View startButton = root.findViewById(id);

        float translate = offsetPixels(offset);

        animator.setAlpha(lampText, 1, animate);
        animator.setTranslationX(lampText, translate, animate);

        if (offset <= 0)
        {
            // Clamping to -50 caps percent at 0.5: offset -80 gives percent 0.5, so HUE lamps
            // shrink to scale 0.5 while LUX lamps, with half the shrink, stop at 0.75.
            int clampedOffset = (offset < -50) ? -50 : offset;

            float percent = Math.abs(clampedOffset) / 100f;

            float scale = 1 - ((theme == IntroPath.LUX) ? percent * 0.5f : percent);

            animator.setScaleAll(animate, scale, lamp3, topLamp3, lamp4);

            translate = -seekBarOffset * percent;
            animator.setTranslationXAll(animate, translate, lamp3, topLamp3, lamp4);

            // Vertical lift is lampOffset times percent, halved in LUX: at offset -50 HUE lamps
            // rise 45 dp and LUX lamps 22.5 dp.
            translate = ((theme == IntroPath.LUX) ? 0.5f : 1.0f) * (-lampOffset * percent);
            animator.setTranslationYAll(animate, translate, lamp3, topLamp3, lamp4);

            animator.setTranslationX(startButton, offsetPixels(offset), animate);
        }

        if (theme == IntroPath.LUX)
        {
            // Doubling the offset makes the seek bar fade twice as fast: offset 25 gives alpha
            // 0.5, and any offset of ±50 or beyond gives 0.
            animator.setAlpha(brightnessSeekBar, fadeFor(offset * 2), animate);
        }
    }
}
