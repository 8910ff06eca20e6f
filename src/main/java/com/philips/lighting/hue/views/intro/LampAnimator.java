/*
 * Drives the lamp images of the intro slides from a progress value. The constructor picks the main
 * lamp by path, finds four lamp tops and three lamp bodies, converts fixed dip distances to pixels
 * and tints the four tops per path. setProgress maps progress onto translations and alphas through
 * the shared IntroAnimator, and for LUX also onto scales and vertical shifts, then fades the tops
 * through updateLamps; a negative progress only fades the tops. findLamps is a static helper that
 * returns the four lamp tops of slide 7 or slide 3, depending on the path.
 */
package com.philips.lighting.hue.views.intro;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;
import com.philips.lighting.hue.views.intro.slides.IntroSlide;

public final class LampAnimator
{
    private final IntroAnimator animator;
    private final IntroPath path;

    /**
     * Pixel values of 75, 20 and 90 dip; slideDistance is the horizontal step between neighbouring
     * lamps at full progress.
     */
    private final int slideDistance;
    private final int smallOffset;
    private final int largeOffset;

    /**
     * Hue or lux top image, chosen by path in the constructor; setProgress fades it in with
     * completion.
     */
    private final ImageView mainLamp;
    private final ImageView lampTwo;
    private final ImageView lampThree;
    private final ImageView lampFour;
    private final ImageView lampFive;
    private final View lampTwoBody;
    private final View lampThreeBody;
    private final View lampFourBody;

    public LampAnimator(View view, IntroAnimator animator, IntroPath path)
    {
        this.animator = animator;
        this.path = path;

        int lampRes = path == IntroPath.HUE ? R.id.slide_2_lamp_hue_top : R.id.slide_2_lamp_lux_top;

        mainLamp = (ImageView)view.findViewById(lampRes);
        lampTwo = (ImageView)view.findViewById(R.id.slide_3_lamp_top);
        lampThree = (ImageView)view.findViewById(R.id.slide_3_lamp_2_top);
        lampFour = (ImageView)view.findViewById(R.id.slide_3_lamp_3_top);
        lampFive = (ImageView)view.findViewById(R.id.slide_3_lamp_4_top);
        lampTwoBody = view.findViewById(R.id.slide_3_lamp_2);
        lampThreeBody = view.findViewById(R.id.slide_3_lamp_3);
        lampFourBody = view.findViewById(R.id.slide_3_lamp_4);

        slideDistance = ViewUtils.dipToPx(view.getContext(), 75);
        smallOffset = ViewUtils.dipToPx(view.getContext(), 20);
        largeOffset = ViewUtils.dipToPx(view.getContext(), 90);

        // UNKNOWN matches no case, so no color filter is set on the tops.
        switch (this.path)
        {
            case HUE:
                // HUE gives each of the four tops its own tint; LUX gives all four the same one.
                this.lampTwo.setColorFilter(-8681, PorterDuff.Mode.SRC_ATOP);
                this.lampThree.setColorFilter(-398681, PorterDuff.Mode.SRC_ATOP);
                this.lampFour.setColorFilter(-921101, PorterDuff.Mode.SRC_ATOP);
                this.lampFive.setColorFilter(-5582100, PorterDuff.Mode.SRC_ATOP);
                break;

            case LUX:
                this.lampTwo.setColorFilter(-75, PorterDuff.Mode.SRC_ATOP);
                this.lampThree.setColorFilter(-75, PorterDuff.Mode.SRC_ATOP);
                this.lampFour.setColorFilter(-75, PorterDuff.Mode.SRC_ATOP);
                this.lampFive.setColorFilter(-75, PorterDuff.Mode.SRC_ATOP);
                break;
        }
    }

    /**
     * A progress from 0 to 50 is doubled and anything above 50 becomes 100, so the motion
     * completes at the halfway mark. For example, 30 becomes 60 and completion 0.6: the second
     * body moves 0.6 × slideDistance to the left, the third twice that and the fourth three times
     * that.
     */
    public final void setProgress( int progress, boolean animate )
    {
        if (progress >= 0)
        {
            if (progress > 50)
            {
                progress = 100;
            }

            else
            {
                progress *= 2;
            }

            float completion = (float) progress / 100.0F;
            float alpha = IntroSlide.fadeFor(progress);
            boolean isMono = this.path == IntroPath.LUX;
            // Negative, so the lamps slide left as completion rises; each further lamp moves by
            // one more multiple of this step.
            float nextPosition = slideDistance * -completion;

            float fourOffset = nextPosition * 3.0F;
            animator.setTranslationXAll(animate, fourOffset, lampFourBody, lampFive);
            animator.setAlphaAll(animate, alpha, lampFourBody);

            float threeOffset = nextPosition * 2.0F;
            animator.setTranslationXAll(animate, threeOffset, lampThreeBody, lampFour);
            animator.setAlphaAll(animate, alpha, lampThreeBody);

            // LUX moves the second lamp smallOffset further right; at completion 0 it sits
            // smallOffset right of its base instead of at 0.
            if (isMono)
            {
                nextPosition += smallOffset;
            }

            animator.setTranslationXAll(animate, nextPosition, lampTwoBody, lampThree);
            animator.setAlphaAll(animate, alpha, lampTwoBody);

            // scaleValue runs from 1 at progress 0 down to 0 at full progress. So LUX lamps start
            // 30% and 15% enlarged and moved down by 27%, 30% and 33% of largeOffset, and settle
            // to normal size and position at completion 1.
            if (isMono)
            {
                float scaleValue = 1.0F - completion;
                animator.setScaleAll(animate, 1.0F + 0.3F * scaleValue, lampTwoBody, lampThree);
                animator.setScaleAll(animate, 1.0F + 0.15F * scaleValue, lampThreeBody, lampFour);

                float heightFactor = largeOffset * scaleValue * 0.27F;
                animator.setTranslationYAll(animate, heightFactor, lampTwoBody, lampThree);

                heightFactor = largeOffset * scaleValue * 0.3F;
                animator.setTranslationYAll(animate, heightFactor, lampThreeBody, lampFour);

                heightFactor = scaleValue * largeOffset * 0.33F;
                animator.setTranslationYAll(animate, heightFactor, lampFourBody, lampFive);
            }

            updateLamps(progress, animate);

            // The main lamp's alpha follows completion linearly, while the other lamps use
            // IntroSlide.fadeFor.
            animator.setAlphaAll(animate, completion, mainLamp);
        }

        // Reached only when the caller passed a negative value, because the block above leaves
        // progress at 0 or more. For example, -40 fades the tops as for 40, without doubling and
        // without moving anything.
        if (progress < 0)
        {
            updateLamps(Math.abs(progress), animate);
        }
    }

    /**
     * For LUX the tops fade in a gradient of 1, 0.7, 0.4 and 0.1 times the fade value; for any
     * other path all four fade equally.
     */
    private void updateLamps( int progress, boolean animate )
    {
        float alpha = IntroSlide.fadeFor(progress);

        if (path == IntroPath.LUX)
        {
            animator.setAlphaAll(animate, alpha, lampTwo);
            animator.setAlphaAll(animate, 0.7F * alpha, lampThree);
            animator.setAlphaAll(animate, 0.4F * alpha, lampFour);
            animator.setAlphaAll(animate, alpha * 0.1F, lampFive);
        }

        else
        {
            animator.setAlphaAll(animate, alpha, lampTwo, lampThree, lampFour, lampFive);
        }
    }

    /**
     * HUE selects the slide 7 ids and any other path the slide 3 ids; an entry is null wherever
     * the root lacks that id.
     */
    public static View[] findLamps( IntroPath path, View root )
    {
        boolean skipFirst = (path == IntroPath.HUE);
        return new View[] {
                root.findViewById(skipFirst ? R.id.slide_7_lamp_top : R.id.slide_3_lamp_top),
                root.findViewById(skipFirst ? R.id.slide_7_lamp_2_top : R.id.slide_3_lamp_2_top),
                root.findViewById(skipFirst ? R.id.slide_7_lamp_3_top : R.id.slide_3_lamp_3_top),
                root.findViewById(skipFirst ? R.id.slide_7_lamp_4_top : R.id.slide_3_lamp_4_top)
        };
    }
}
