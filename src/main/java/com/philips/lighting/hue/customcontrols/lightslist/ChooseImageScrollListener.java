/*
 * Fades the choose-scene image while the list is scrolled at its top: each scroll delta becomes a
 * percentage that is applied through the fraction setter and intro animator, and the image is
 * hidden once that percentage reaches zero.
 */
package com.philips.lighting.hue.customcontrols.lightslist;

import android.view.View;

import com.philips.lighting.hue.customcontrols.ScrollPositionListener;
import com.philips.lighting.hue.customcontrols.slidingcontents.offsets.ViewFractionSetter;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

final class ChooseImageScrollListener implements ScrollPositionListener {
    final LightsListPanel panel;
    final float           density;
    final ViewFractionSetter  fractionSetter;
    final IntroAnimator   introAnimator;

    ChooseImageScrollListener(LightsListPanel panel, float density, ViewFractionSetter fractionSetter,
            IntroAnimator introAnimator) {
        super();
        this.panel = panel;
        this.density = density;
        this.fractionSetter = fractionSetter;
        this.introAnimator = introAnimator;
    }

    /** {@inheritDoc} */
    @Override
    public final void onScrolled(int dy) {

        // Acts only while the first list row is showing and the image is enabled, which
        // updateControlMode sets only for scene edition.
        if (panel.listView == null || panel.chooseImage == null
                || panel.listView.getFirstVisiblePosition() != 0 || !panel.chooseImage.isEnabled()) {
            return;
        }

        float dPx = -dy;
        final float dDp = dPx / density;
        float offset = 2 * dDp;

        // Example at density 2: dy = -20 px gives 10 dp, offset 20 and pct 80; from dy = -100 px
        // on, pct is 0, and a positive dy gives values above 100.
        int pct = (int) (100 - Math.min(offset, 100));

        fractionSetter.apply(introAnimator, pct, false);

        int visibility = pct > 0 ? View.VISIBLE : View.GONE;
        panel.chooseImage.setVisibility(visibility);
    }
}
