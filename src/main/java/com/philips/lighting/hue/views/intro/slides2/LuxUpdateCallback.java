package com.philips.lighting.hue.views.intro.slides2;

import android.os.Handler;
import android.os.Message;

final class LuxUpdateCallback implements Handler.Callback {
	final LuxSlideController that;

	LuxUpdateCallback(LuxSlideController hook) {
		that = hook;
	}

	@Override
	public boolean handleMessage(Message message) {
		// A tick posted while enabled was false may still arrive after enabled is true, so it is ignored then.
		if (that.enabled) {
			return false;
		}
		// lampLit true animates towards 0xFFFFFFB5, and false animates away from it.
		int from = that.lampLit ? that.luxBackgroundColor : 0xFFFFFFB5;
		int to = that.lampLit ? 0xFFFFFFB5 : that.luxBackgroundColor;
		that.lampAnimation = that.animator.createColorAnimation(that.lampView, from, to,
				false, false);
		if (that.glowActive) {
			int alpha = that.lampLit ? 1 : 0;
			that.glowAnimation = that.animator.createAlphaAnimation(that.glowView, alpha);

			int brightness = that.lampLit ? 254 : 0;
			that.seekBarAnimation = that.animator.createBrightnessAnimation(that.brightnessSeekBar,
					brightness);
		}
		// Flipped after use, so the next tick plays the opposite direction.
		that.lampLit = !that.lampLit;
		return false;
	}
}
