/*
 * Animates another intro slide from a scroll offset. The text always moves sideways with the
 * offset. For zero or positive offsets, lamps 2 to 4 rise in staggered amounts with their tops and
 * plus signs, everything fades, and the tap hint grows. For zero or negative offsets, every lamp,
 * plus sign and the tap view fade by the offset's magnitude.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroTapView;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class Slide8View extends IntroSlide {

    private final View lamp1View, lamp2View, lamp3View, lamp4View;
    private final View lamp1TopView, lamp2TopView, lamp3TopView, lamp4TopView;
    private final View plus1View, plus2View, plus3View;
    private final View textView;

    private final IntroTapView tapView;

    /**
     * Largest single rise in pixels, 75 dp. It is multiplied by up to 3 for the farthest lamp.
     */
    private final int maxDistance;

    public Slide8View(View root, IntroAnimator animator, IntroController pager) {
        super(root, animator, pager);

        lamp1View = root.findViewById(R.id.slide_8_lamp_1);
        lamp2View = root.findViewById(R.id.slide_8_lamp_2);
        lamp3View = root.findViewById(R.id.slide_8_lamp_3);
        lamp4View = root.findViewById(R.id.slide_8_lamp_4);

        lamp1TopView = root.findViewById(R.id.slide_8_lamp_1_top);
        lamp2TopView = root.findViewById(R.id.slide_8_lamp_2_top);
        lamp3TopView = root.findViewById(R.id.slide_8_lamp_3_top);
        lamp4TopView = root.findViewById(R.id.slide_8_lamp_4_top);

        plus1View = root.findViewById(R.id.slide_8_plus_1);
        plus2View = root.findViewById(R.id.slide_8_plus_2);
        plus3View = root.findViewById(R.id.slide_8_plus_3);

        textView = root.findViewById(R.id.slide_8_text);
        tapView = (IntroTapView) root.findViewById(R.id.tap);

        maxDistance = ViewUtils.dipToPx(root.getContext(), 75);
    }

    @Override
    public void applyOffset(int offset, boolean animate) {
        super.applyOffset(offset, animate);

        // The magnitude of the offset is only used by the negative-offset branch.
        int adjustment = Math.abs(offset);
        animator.setTranslationX(textView, offsetPixels(offset), animate);

        if (offset >= 0) {
            // Offset is doubled and capped, so the lamp motion completes at offset 50. Offset 25
            // gives `lampOffset` 50 and `percentDone` 0.5.
            int lampOffset = (offset > 50) ? 100 : offset * 2;
            float percentDone = lampOffset / 100.0f;

            float alpha = fadeFor(lampOffset);
            // Negative values move views up. At `percentDone` 0.5 each unit is 37.5 dp, so lamp 4
            // rises 112.5 dp, lamp 3 rises 75 dp and lamp 2 rises 37.5 dp, while lamp 1 only
            // fades.
            float yOffset = -percentDone * maxDistance;

            animateViews(yOffset * 3, alpha, animate, lamp4View, lamp4TopView, plus3View);
            animateViews(yOffset * 2, alpha, animate, lamp3View, lamp3TopView, plus2View);
            animateViews(yOffset, alpha, animate, lamp2View, lamp2TopView, plus1View);
            animator.setAlphaAll(animate, alpha, lamp1View, lamp1TopView);

            // Scale grows linearly from 1 to 1.2. For example, 1.1 at `percentDone` 0.5.
            float tapScale = (float) (1 + 0.2 * percentDone);
            animator.setScaleAndAlpha(tapView, tapScale, alpha, animate);
        }

        if (offset <= 0) {
            float alpha = fadeFor(adjustment);
            animator.setAlphaAll(animate, alpha, lamp1View, lamp2View, lamp3View, lamp4View, lamp1TopView, lamp2TopView,
                    lamp3TopView, lamp4TopView, plus1View, plus2View, plus3View, tapView);
        }
    }

    /**
     * Applies the same Y translation and alpha to each view in the group, so a lamp, its top and
     * its plus sign stay aligned.
     */
    private void animateViews(float offset, float alpha, boolean animate, View... views) {
        animator.setTranslationYAll(animate, offset, views);
        animator.setAlphaAll(animate, alpha, views);
    }

}
