/*
 * Drives one intro slide from a scroll offset, where offset / 100 gives the slide position. The
 * text and plane views slide sideways. The plane also swings vertically and rotates along sine
 * curves of the position. Lamp views fade out on the side where the offset is zero or negative,
 * and the background fades on the side where it is zero or positive. `lastProgress` carries the
 * previous offset between calls, so an animated update can trace the arc from the last pose to the
 * new one.
 */
package com.philips.lighting.hue.views.intro.slides;

import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.LampAnimator;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

public final class Slide7View extends IntroSlide {

    private final View backgroundView, textView, planeView, lamp2View, lamp3View, lamp4View;

    private final float swingRadius;
    /**
     * Offset passed to the previous `applyOffset` call, 0 before the first call. The animated path
     * starts from it, so it is overwritten at the end of every call.
     */
    private int lastProgress;

    public Slide7View(View root, IntroAnimator animator, IntroController pager) {
        super(root, animator, pager);

        backgroundView = root.findViewById(R.id.bg_5);
        backgroundView.setVisibility(View.VISIBLE);

        textView = root.findViewById(R.id.slide_7_text);
        planeView = root.findViewById(R.id.slide_7_plane);

        tintImage((ImageView) root.findViewById(R.id.slide_7_lamp_top), 0xFFF58521);
        tintImage((ImageView) root.findViewById(R.id.slide_7_lamp_2_top), 0xFFFFFFFB);
        tintImage((ImageView) root.findViewById(R.id.slide_7_lamp_3_top), 0xFF8BC645);
        tintImage((ImageView) root.findViewById(R.id.slide_7_lamp_4_top), 0xFF00B7E3);

        lamp2View = root.findViewById(R.id.slide_3_lamp_2);
        lamp3View = root.findViewById(R.id.slide_3_lamp_3);
        lamp4View = root.findViewById(R.id.slide_3_lamp_4);

        // Horizontal swing amplitude: half of 30% of the slide height.
        swingRadius = (float) (root.getContext().getResources().getDimension(R.dimen.intro_slide_height) * 0.3 / 2);
    }

    @Override
    public void applyOffset(int offset, boolean animate) {
        super.applyOffset(offset, animate);

        animator.setTranslationX(textView, offsetPixels(offset), animate);

        // With offset 50, position is 0.5 and `angle` is 6 radians, giving about one full sine
        // period over a position change of 1.
        float position = offset / 100.0f;
        animator.setTranslationX(planeView, offsetPixels(-offset), animate);

        float angle = position * 12;
        boolean hue = (pager.mode == IntroPath.HUE);

        if (animate) {
            // Sample the swing curve in small steps so the plane follows the arc while animating.
            float lastPercent = lastProgress / 100.0f;
            // `direction` is -1, 0 or 1. A step of 0.6 in angle equals 0.05 of position times 12,
            // so each sample covers about 0.05 of position. Going from offset 0 to 50 gives about
            // ten intermediate samples plus the target. With no change, `steps` is 1 and only the
            // target is set.
            float direction = Math.signum(position - lastPercent);
            float step = 0.6f * direction;
            int steps = (int) Math.ceil(Math.abs(position - lastPercent) / 0.05f) + 1;
            float[] swings = new float[steps];
            float[] loops = new float[steps];

            float intermediate = lastPercent * 12;
            // The loop fills every slot except the last, walking from the previous angle toward
            // the new one. The last slot is then set to the exact target, so stepping never leaves
            // the plane short of or past its final pose.
            for (int i = 0; i < steps - 1; i++) {
                swings[i] = horizontalOffset(intermediate);
                loops[i] = planeAngle(intermediate);
                intermediate += step;
            }
            swings[steps - 1] = horizontalOffset(angle);
            loops[steps - 1] = planeAngle(angle);

            animator.setTranslationYValues(planeView, swings);
            animator.setRotationValues(planeView, loops);
        } else {
            animator.setTranslationY(planeView, horizontalOffset(angle), false);
            animator.setRotation(planeView, planeAngle(angle), false);
        }

        // The fade input is doubled and caps at 100 from offset 50 upward. For example, offset 20
        // gives `fadeFor(40)`. Negative offsets pass through doubled.
        float alpha = fadeFor(offset < 50 ? offset * 2 : 100);
        if (offset <= 0) {
            // Which striped lamp is faded depends on the pager's HUE mode, alongside the lamps
            // that `LampAnimator` finds for that mode.
            View stripedLamp = root.findViewById(hue ? R.id.slide_2_lamp_hue : R.id.slide_2_lamp_lux);
            animator.setAlphaAll(animate, alpha, stripedLamp, lamp2View, lamp3View, lamp4View);
            animator.setAlphaAll(animate, alpha, LampAnimator.findLamps(pager.mode, root));
        }

        // At offset 0 both this branch and the lamp branch run, each with the same alpha.
        if (offset >= 0) {
            animator.setAlpha(backgroundView, alpha, animate);
        }

        lastProgress = offset;
    }

    private float horizontalOffset(float angle) {
        // The result spans plus or minus `swingRadius` and is applied as the plane's Y
        // translation.
        return (float) (Math.sin(angle) * swingRadius);
    }

    private static float planeAngle(float angle) {
        // Gives a rotation between 0 and 90 degrees, centred on 45. At angle 0 it is about 13.2
        // degrees, since sin(-π/4) × 45 + 45 ≈ 13.2.
        return (float) ((Math.sin(angle - Math.PI / 4) * 45) + 45);
    }

}
