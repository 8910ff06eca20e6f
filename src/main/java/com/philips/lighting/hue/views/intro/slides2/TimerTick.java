package com.philips.lighting.hue.views.intro.slides2;

import java.util.TimerTask;

final class TimerTick extends TimerTask {
	final TimerSlideController that;

	TimerTick(TimerSlideController hook) {
		that = hook;
	}

	@Override
	public void run() {
		// Runs on the Timer thread, so the UI work is handed to the main-looper handler.
		if (!that.enabled) {
			// Remove all unhandled messages and post a new one after a short delay
			that.handler.removeMessages(0);

			that.handler.sendEmptyMessageDelayed(0, 300);
		}
	}
}
