/*
 * Animates the colour-picking slide: three polaroid pictures drop, four colour pickers fade and
 * grow, and the background and four tinted lamps fade out. Pickers react over the first half of
 * the offset and polaroids over the second half, in either direction. The lamps are tinted once in
 * the constructor. The background and lamps fade only for offsets of 0 and above.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.ArrayList;
import java.util.List;

public final class PolaroidSlide extends IntroSlide
{
    private final List<View> lamps;

    private final List<View> pickers;

    private final View background;

    private final View text;

    private final View polaroid1;

    private final View polaroid2;

    private final View polaroid3;

    /**
     * Distance in pixels the polaroids travel down at full offset: the average of the intro slide
     * height dimension and the screen height.
     */
    private final int midHeight;

    public PolaroidSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);

        this.background = root.findViewById(R.id.bg_3);
        background.setVisibility(View.VISIBLE);

        this.text = root.findViewById(R.id.slide_4_text);

        this.polaroid1 = root.findViewById(R.id.slide_4_polaroid_1);
        this.polaroid2 = root.findViewById(R.id.slide_4_polaroid_2);
        this.polaroid3 = root.findViewById(R.id.slide_4_polaroid_3);

        float textHeight = root.getContext().getResources().getDimension(R.dimen.intro_slide_height);
        // getDimension returns pixels, so both terms share a unit; the base constructor has
        // already measured screenHeight.
        this.midHeight = ((int) textHeight + screenHeight) / 2;

        this.pickers = new ArrayList<View>(4);

        pickers.add(root.findViewById(R.id.slide_4_picker_1));
        pickers.add(root.findViewById(R.id.slide_4_picker_2));
        pickers.add(root.findViewById(R.id.slide_4_picker_3));
        pickers.add(root.findViewById(R.id.slide_4_picker_4));

        this.lamps = new ArrayList<View>(4);

        ImageView lamp1 = (ImageView) root.findViewById(R.id.slide_4_lamp_top);
        // Each lamp image gets a fixed ARGB tint drawn with SRC_ATOP, which keeps the image's own
        // transparency.
        tintImage(lamp1, -16738356);
        lamps.add(lamp1);

        ImageView lamp2 = (ImageView) root.findViewById(R.id.slide_4_lamp_2_top);
        tintImage(lamp2, -1236700);
        lamps.add(lamp2);

        ImageView lamp3 = (ImageView) root.findViewById(R.id.slide_4_lamp_3_top);
        tintImage(lamp3, -759262);
        lamps.add(lamp3);

        ImageView lamp4 = (ImageView) root.findViewById(R.id.slide_4_lamp_4_top);
        tintImage(lamp4, -211921);
        lamps.add(lamp4);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        animator.setTranslationX(this.text, offsetPixels(offset), animate);

        int absOffset = Math.abs(offset);
        // Polaroids stay put up to 50, then 50..100 maps to 0..1: offset 75 gives 0.5, so they
        // drop about 0.71, 0.54 and 0.62 of midHeight with exponents 0.5, 0.9 and 0.7.
        float percent = ((absOffset < 50) ? 0 : (absOffset - 50) * 2) / 100f;

        animator.setTranslationY(this.polaroid1, (float) (Math.pow(percent, 0.5) * midHeight), animate);
        animator.setTranslationY(this.polaroid2, (float) (Math.pow(percent, 0.9f) * midHeight), animate);
        animator.setTranslationY(this.polaroid3, (float) (Math.pow(percent, 0.7f) * midHeight), animate);

        // Pickers use the first half instead: offset 25 gives percent 0.5, so alpha 0.5 and scale
        // 1.5, and from 50 on they are fully faded at scale 2.
        percent = ((absOffset < 50) ? absOffset * 2 : 100) / 100f;

        for (View picker : pickers)
        {
            animator.setAlpha(picker, 1 - percent, animate);
            animator.setScale(picker, 1 + percent, animate);
        }

        if (offset >= 0)
        {
            float alpha = fadeFor(offset);

            animator.setAlpha(this.background, alpha, animate);

            for (View lamp : lamps)
            {
                animator.setAlpha(lamp, alpha, animate);
            }
        }
    }
}
