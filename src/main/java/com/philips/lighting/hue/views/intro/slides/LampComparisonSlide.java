/*
 * Animates the slide that compares the hue and lux lamps. For offsets of 0 and above the welcome
 * lamp, hue lamp and logo settle into place, while the lux lamp and start button sit to the right.
 * For negative offsets the lamp of the current mode grows to full size and the other mode's views
 * are pushed off screen. refreshLayout places the lux background again after the screen width is
 * measured anew, and the page indicator slides down as the offset grows. canScroll returns false
 * for this slide.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class LampComparisonSlide extends IntroSlide
{
    private final View welcomeLamp;

    private final ImageView hueLampTop;

    private final View hueLamp;

    private final View luxLamp;

    private final ImageView luxLampTop;

    private final int largeOffset;

    private final int mediumOffset;

    private final View luxBackground;

    private final View startButton;

    /**
     * Vertical step of the page indicator for each 100 of offset, 20 dp in pixels.
     */
    private final int indicatorGap;

    private final View hueLogo;

    public LampComparisonSlide(View rootView, IntroAnimator animator, IntroController pager)
    {
        super(rootView, animator, pager);
        this.indicatorGap = ViewUtils.dipToPx(rootView.getContext(), 20);
        this.largeOffset = ViewUtils.dipToPx(rootView.getContext(), 190);
        this.mediumOffset = ViewUtils.dipToPx(rootView.getContext(), 100);
        this.welcomeLamp = root.findViewById(R.id.slide_1_lamp);
        this.hueLamp = root.findViewById(R.id.slide_2_lamp_hue);
        this.luxLamp = root.findViewById(R.id.slide_2_lamp_lux);
        this.hueLampTop = (ImageView) root.findViewById(R.id.slide_2_lamp_hue_top);
        this.luxLampTop = (ImageView) root.findViewById(R.id.slide_2_lamp_lux_top);

        this.hueLogo = root.findViewById(R.id.slide_2_huelogo);
        this.luxBackground = root.findViewById(R.id.slide_2_lux_background);

        this.startButton = root.findViewById(R.id.slide_2_start_hue_lux);

        // The start button starts 210 dp below its layout position, without animation.
        animator.setTranslationY(this.startButton, ViewUtils.dipToPx(rootView.getContext(), 210), false);
    }

    @Override
    public final void refreshLayout()
    {
        super.refreshLayout();

        // Offsets from 0 to 49 map to 50, so the lux background rests half a screen to the right. A
        // negative offset in LUX mode maps to 0. A negative offset in HUE mode pushes it right by
        // percent * maxRight. Any other offset is used as is.
        int position = (this.drag.position >= 0 && this.drag.position < 50) ? 50 : (this.drag.position < 0 && this.pager.mode == IntroPath.LUX) ? 0 : this.drag.position;
        // In HUE mode a negative position pushes the background right in proportion: -30 moves it
        // 0.3 of the screen width.
        float translate = (this.drag.position < 0 && this.pager.mode == IntroPath.HUE) ? Math.abs(this.drag.position) / 100.0f * this.maxRight : offsetPixels(position);

        this.animator.setTranslationX(this.luxBackground, translate, false);
    }

    @Override
    public final void applyOffset(int offset, boolean animate)
    {
        super.applyOffset(offset, animate);

        if (offset < 0)
        {

            float percent = Math.abs(offset) / 100.0f;

            // At offset -1 the lamp sits about 188 dp left at scale 0.01; at -100 it has no offset
            // and full scale.
            float xTranslate = -largeOffset * (1.0f - percent);

            float yTranslate = mediumOffset * (1.0f - percent);

            switch (pager.mode)
            {
                case HUE:
                    animator.setScaleAll(animate, percent, hueLamp, hueLampTop);
                    animator.setTranslationXAll(animate, xTranslate, hueLamp, hueLampTop, hueLogo);
                    animator.setTranslationYAll(animate, yTranslate, hueLamp, hueLampTop);

                    // The lux views move right by percent of the screen width, so at -100 they are
                    // a full width off screen.
                    animator.setTranslationXAll(animate, percent * maxRight, luxBackground, luxLamp, luxLampTop, startButton);
                    break;

                case LUX:
                    animator.setScaleAll(animate, percent, luxLamp, luxLampTop);
                    // LUX mirrors HUE: the lux lamp and start button sit right of their layout
                    // position by up to largeOffset. The lux background slides in from the right
                    // as percent grows, while the hue views leave to the left.
                    animator.setTranslationXAll(animate, -xTranslate, luxLamp, luxLampTop, startButton);
                    animator.setTranslationYAll(animate, yTranslate, luxLamp, luxLampTop);

                    animator.setTranslationXAll(animate, (1.0f - percent) * maxRight, luxBackground);
                    animator.setTranslationXAll(animate, percent * maxLeft, hueLamp, hueLampTop, hueLogo);
                    break;
            }

        }
        else
        {
            // Clamping to 50 keeps the lamps at least half size: at offset 0 percent is 0.5, so
            // they sit at scale 0.5, 95 dp left and 50 dp down, and the logo at scale 0.25.
            int clampedOffset = (offset < 50) ? 50 : offset;

            float percent = clampedOffset / 100.0f;

            float alpha = fadeFor(offset);
            animator.setAlphaAll(animate, alpha, hueLamp, hueLampTop);
            animator.setScale(hueLogo, percent * percent, animate);

            animator.setScaleAll(animate, percent, welcomeLamp, hueLamp, hueLampTop, luxLamp, luxLampTop);

            float xTranslate = -largeOffset * (1.0f - percent);
            animator.setTranslationXAll(animate, xTranslate, welcomeLamp, hueLamp, hueLampTop, hueLogo);

            float yTranslate = mediumOffset * (1.0f - percent);
            animator.setTranslationYAll(animate, yTranslate, welcomeLamp, hueLamp, hueLampTop, luxLamp, luxLampTop);

            // largeOffset / 2 is integer division; at offset 0 the lux lamp rests about 95 dp
            // right of its layout position and then moves with the screen width.
            float translate = largeOffset / 2 + offsetPixels(offset);
            animator.setTranslationXAll(animate, translate, luxLamp, luxLampTop, startButton);

            animator.setTranslationX(luxBackground, offsetPixels(clampedOffset), animate);
        }

        if (pager.pageIndicator != null)
        {
            // Offset -100 gives 0, offset 0 one gap of 20 dp, and offset 100 two gaps.
            float pageOffset = (1 + offset / 100f) * indicatorGap;
            this.animator.setTranslationY(pager.pageIndicator, pageOffset, animate);
        }
    }

    @Override
    public final boolean canScroll()
    {
        return false;
    }

}
