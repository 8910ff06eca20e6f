/*
 * Blinks the lux lamp top between its background color and a lit color on each timer tick. On page
 * 2 of the LUX path it also pulses a glow view and the brightness seek bar. The
 * TimerSlideController timer posts delayed messages to a main-looper handler, whose callback reads
 * these fields and stores the animations it creates. onPageChanged switches enabled (false means
 * animate) and glowActive, and resets the visuals.
 */
package com.philips.lighting.hue.views.intro.slides2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.brightnessseekbar.BrightnessSeekBarView;
import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.IntroPath;
import com.philips.lighting.hue.views.intro.animation.Animation2;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

/**
 * Intro listener that shows an animation of a lux lamp in the top area of the lamp image.
 */
public final class LuxSlideController extends TimerSlideController {
	final int luxBackgroundColor;
	final BrightnessSeekBarView brightnessSeekBar;
	final View glowView;
	final ImageView lampView;

	boolean lampLit;
	boolean glowActive;
	/**
	 * NO_OP placeholders let cancel be called before the callback has created any real animation.
	 */
	Animation2 lampAnimation = Animation2.NO_OP;
	Animation2 glowAnimation = Animation2.NO_OP;
	Animation2 seekBarAnimation = Animation2.NO_OP;

    public LuxSlideController(IntroAnimator animator, View top, IntroController controller) {
        super(animator, controller);

        final Context context = top.getContext();
        Resources resources = context.getResources();
        luxBackgroundColor = resources.getColor(R.color.lux_background_color);
        lampView = (ImageView) top.findViewById(R.id.slide_2_lamp_lux_top);
        glowView = top.findViewById(R.id.slide_3_glow);
        brightnessSeekBar = (BrightnessSeekBarView) top.findViewById(R.id.slide_3_brightness_seek_bar);
        // The timer starts at construction, but its ticks do nothing until enabled turns false.
        startTimer();
    }

	@Override
	public void onPageChanged(int page) {
		IntroPath mode = controller.mode;
		switch (page) {
		case 1:
			enabled = false;
			glowActive = false;
			break;
		case 2:
			enabled = mode != IntroPath.LUX;
			boolean glowWasActive = glowActive;
			glowActive = !enabled;
			// Runs only on the switch into glow mode. The lamp is shown lit, the glow visible and
			// the seek bar at 254, and lampLit false makes the next tick animate away from lit.
			// Restarting the timer brings that tick without waiting out the 2000 ms period.
			if (glowActive && !glowWasActive) {
				lampLit = false;
				lampAnimation.cancel();
				lampView.setColorFilter(0xFFFFFFB5, PorterDuff.Mode.SRC_ATOP);
				glowAnimation.cancel();
				animator.setAlpha(glowView, 1, false);
				seekBarAnimation.cancel();
				brightnessSeekBar.setBrightness(254);
				restartTimer();
			}
			break;
		default:
			enabled = true;
			glowActive = false;
		}

		// Outside glow mode the glow animation is dropped. Page 1 fades the glow out, and page 3
		// of the LUX path fades it in while holding the lamp lit.
		if (!glowActive) {
			glowAnimation.cancel();

			if (page == 1) {
				animator.setAlpha(glowView, 0, true);
			} else if (mode == IntroPath.LUX && page == 3) {
				animator.setAlpha(glowView, 1, true);
				lampAnimation.cancel();
				lampView.setColorFilter(0xFFFFFFB5, PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	/**
	 * Called from the superclass field initializer before this class's fields are assigned, so the
	 * callback may only store the reference at that point.
	 */
	@Override
	protected final Handler.Callback createCallback() {
		return new LuxUpdateCallback(this);
	}
}
