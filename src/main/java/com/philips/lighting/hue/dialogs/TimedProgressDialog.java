package com.philips.lighting.hue.dialogs;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import com.philips.lighting.hue.common.callbacks.empty.EmptyDefaults;
import com.philips.lighting.hue.common.helpers.SdkVersion;

public final class TimedProgressDialog extends ProgressDialog {
	private int style = STYLE_SPINNER;
	private ProgressTimer timer;
	long totalDuration;
	long tickInterval;
	Runnable onFinish = EmptyDefaults.emptyRunnable;

	public TimedProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Sets the maximum time allowed for this progress dialog to run, in milliseconds, with a callback at the end of the timer.
	 * 
	 * @param millis
	 * @param callback
	 */
	public final void setTimeout(long millis, Runnable callback) {
		totalDuration = millis;
		// One percent of the total, matching the progress maximum of 100; 5000 ms gives 50 ms per
		// progress step.
		tickInterval = totalDuration / 100;
		// A null callback becomes an empty runnable, so the timer can always run it.
		onFinish = callback == null ? EmptyDefaults.emptyRunnable : callback;
	}

	/**
	 * Launches itself and starts a timer, if it is a horizontal progress bar.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public final void show() {
		super.show();
		// Only the horizontal style gets a timer; the style is tracked through setProgressStyle.
		if (style == STYLE_HORIZONTAL) {
			timer = new ProgressTimer(this, totalDuration);
			timer.start();
			setMax(100);
			if (SdkVersion.isApiAtLeast11()) {
				setProgressNumberFormat(null);
			}
			setProgress(0);
		}
	}

	/**
	 * Dismisses itself and cancels the timer.
	 */
	@Override
	public final void dismiss() {
		if (timer != null) {
			timer.cancel();
		}
		super.dismiss();
	}

	@Override
	public final void setProgressStyle(int type) {
		super.setProgressStyle(type);
		style = type;
	}
}
