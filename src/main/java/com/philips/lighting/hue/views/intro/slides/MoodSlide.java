/*
 * Animates the mood slide: four mood labels spread sideways as the slide moves away in either
 * direction, and the text moves with the offset. The background fades out only for positive
 * offsets. The sideways spread uses curvedOffsetPixels with two exponents, so the outer and inner
 * labels move at different rates. In any mode other than LUX, the lamps are handed to a
 * LampAnimator built for the hue path.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.LampAnimator;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class MoodSlide extends IntroSlide
{
    private final View background;

    private final View relaxLabel;

    private final View readingLabel;

    private final View concentrateLabel;

    private final View energizeLabel;

    private final View moodText;

    private LampAnimator themeLamps;

    public MoodSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);

        this.background = root.findViewById(R.id.bg_2);
        background.setVisibility(View.VISIBLE);

        relaxLabel = root.findViewById(R.id.slide_3_relax);
        readingLabel = root.findViewById(R.id.slide_3_reading);
        concentrateLabel = root.findViewById(R.id.slide_3_concentrate);
        energizeLabel = root.findViewById(R.id.slide_3_energize);

        moodText = root.findViewById(R.id.slide_3_text);
        themeLamps = new LampAnimator(root, animator, IntroPath.HUE);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        // Using the absolute offset makes the labels spread the same way whichever direction the
        // slide moves.
        int absOffset = Math.abs(offset);

        // A lower exponent moves faster early: at offset 50 the 0.6 curve gives about 0.66 of the
        // screen width and the 0.9 curve about 0.54.
        float relaxReadingTranslate = curvedOffsetPixels(absOffset, 0.60f);
        float concentrateEnergizeTranslate = curvedOffsetPixels(absOffset, 0.9f);

        // Relax and energize use the faster curve, reading and concentrate the slower, and each
        // pair moves in opposite directions.
        animator.setTranslationX(relaxLabel, -relaxReadingTranslate, animate);
        animator.setTranslationX(this.readingLabel, -concentrateEnergizeTranslate, animate);
        animator.setTranslationX(this.concentrateLabel, concentrateEnergizeTranslate, animate);
        animator.setTranslationX(this.energizeLabel, relaxReadingTranslate, animate);

        animator.setTranslationX(this.moodText, offsetPixels(offset), animate);

        if (offset >= 0)
        {
            animator.setAlpha(this.background, fadeFor(offset), animate);
        }

        if (pager.mode != IntroPath.LUX)
        {
            themeLamps.setProgress(offset, animate);
        }
    }
}
