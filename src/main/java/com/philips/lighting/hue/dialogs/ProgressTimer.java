package com.philips.lighting.hue.dialogs;

import android.os.CountDownTimer;

public final class ProgressTimer extends CountDownTimer {
	final TimedProgressDialog dialog;

	public ProgressTimer(TimedProgressDialog dialog, long durationMs) {
		// Ticks once a second; onTick turns elapsed time into a percentage.
		super(durationMs, 1000L);
		this.dialog = dialog;
	}

	/**
	 * on every Tick of the Timer
	 */
	@Override
	public final void onTick(long millisUntilFinished) {
		// With 5000 ms total, 3000 ms left and a 50 ms interval: (5000 - 3000) / 50 = 40.
		int totalTicks = (int) ((dialog.totalDuration - millisUntilFinished) / dialog.tickInterval);
		dialog.setProgress(totalTicks);
	}

	/**
	 * when the Timer finished
	 * 
	 * runs the dialog's finish callback
	 */
	@Override
	public final void onFinish() {
		dialog.onFinish.run();
	}
}
