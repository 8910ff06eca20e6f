/*
 * Cycles the four tap-slide lamps through color palettes and fades a dark background in and out,
 * one step per timer tick while the tap slide is shown. TapStepCallback reads step, tapView and
 * the package-private methods here on the main looper. onPageChanged sets enabled to false only on
 * the tap slide and restarts the timer there. No timer runs until that first restart.
 */
package com.philips.lighting.hue.views.intro.slides2;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.IntroTapView;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.ArrayList;
import java.util.List;

public final class TapSlideController extends TimerSlideController {
	// @formatter:off
	private static final int[][] colorPalettes = {
			{ -2796474, -2184626, -1184028, -6368648 },
			{ -1708859, -7091592, -12075575, -3127222 },
			{ -4109122, -10172185, -11347069, -3347669 } };
	// @formatter:on
	final IntroTapView tapView;
	/**
	 * The next step the callback will run; values cycle 2, 3, 0, 1.
	 */
	int step = 2;
	private final List<ImageView> lampViews;
	private final View rootView;

	public TapSlideController(IntroAnimator animator, View slideView, IntroController controller) {
		super(animator, controller);

		rootView = slideView;
		tapView = (IntroTapView) slideView.findViewById(R.id.tap);

		lampViews = new ArrayList<ImageView>(4);
		lampViews.add((ImageView) slideView.findViewById(R.id.slide_8_lamp_1_top));
		lampViews.add((ImageView) slideView.findViewById(R.id.slide_8_lamp_2_top));
		lampViews.add((ImageView) slideView.findViewById(R.id.slide_8_lamp_3_top));
		lampViews.add((ImageView) slideView.findViewById(R.id.slide_8_lamp_4_top));

		// The initial call animates palette 0 into palette 1, and step 2 continues from there.
		showStep(step - 1);
	}

	/**
	 * index must be 1 to 3. It animates from palette index - 1 to palette index % 3, so index 3
	 * goes from palette 2 back to palette 0, while index 0 would read palette -1.
	 */
	void showStep(int index) {
		int[] from = colorPalettes[index - 1];
		int[] to = colorPalettes[index % colorPalettes.length];

		for (int i = 0; i < 4; i++) {
			ImageView lampView = lampViews.get(i);
			int oldColor = from[i];
			int newColor = to[i];
			animator.createColorAnimation(lampView, oldColor, newColor, true, false);
		}
	}

    @Override
    public void onPageChanged(int page) {
        final int tapPage = controller.mode == IntroPath.HUE ? 8 : 6;
        // Compares the controller's current page, not the page argument.
        final boolean offTapSlide = controller.currentPage != tapPage;
        if (!offTapSlide && !controller.transitioning) {
            restartTimer();
        } else if (offTapSlide && step == 1) {
            fadeBackground(false, false);
        }
        enabled = offTapSlide;
    }

    void fadeBackground(boolean assemble, boolean changeColor) {
        // assemble true fades the background in and, with changeColor, the lamps out; false does
        // the reverse.
        final float alpha = assemble ? 1 : 0;

        final int backgroundId = controller.mode == IntroPath.HUE ? R.id.bg_4 : R.id.slide_7_lux_dark_bg;
        final View background = rootView.findViewById(backgroundId);
        // The background is made visible first so that the alpha change can be seen.
        background.setVisibility(View.VISIBLE);
        animator.setAlpha(background, alpha, true);

        if (changeColor) {
            final float lampAlpha = assemble ? 0 : 1;
            for (ImageView lampView : lampViews) {
                animator.setAlpha(lampView, lampAlpha, true);
            }
        }
    }

	@Override
	protected final Handler.Callback createCallback() {
		return new TapStepCallback(this);
	}
}
