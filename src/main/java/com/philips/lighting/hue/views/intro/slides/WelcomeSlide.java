/*
 * Animates the first intro slide: the logo and swipe text slide sideways with the offset while the
 * lamp fades. The swipe text is moved down by a quarter of the display height at construction and
 * again on each refreshLayout.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class WelcomeSlide extends IntroSlide
{
    /**
     * Field initializers run after the super constructor, so root is already set when these
     * lookups run.
     */
    private final View lampView = root.findViewById(R.id.slide_1_lamp);

    private final View logoView = root.findViewById(R.id.slide_1_phillips_logo);

    private final View swipeText = root.findViewById(R.id.slide_1_swipe_text);

    public WelcomeSlide(View root, IntroAnimator animator, IntroController pager)
    {
        super(root, animator, pager);

        // This private measureScreen is separate from the base class's private one, which the base
        // constructor has already run.
        measureScreen();
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        float translate = offsetPixels(offset);

        animator.setTranslationXAll(animate, translate, logoView, swipeText);

        animator.setAlpha(lampView, fadeFor(offset), animate);
    }

    @Override
    public final void refreshLayout()
    {
        super.refreshLayout();
        measureScreen();
    }

    private void measureScreen()
    {
        float swipeOffset = 0.25f * ViewUtils.getDisplayHeight();
        animator.setTranslationY(swipeText, swipeOffset, false);
    }
}
