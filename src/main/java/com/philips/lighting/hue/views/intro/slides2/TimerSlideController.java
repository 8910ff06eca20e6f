package com.philips.lighting.hue.views.intro.slides2;

import android.os.Handler;
import android.os.Looper;

import com.philips.lighting.hue.views.intro.IntroController;
import com.philips.lighting.hue.views.intro.animation.IntroAnimator;

import java.util.Timer;

/**
 * An intro listener implementation that triggers a callback on a timer and stores a {@link Timer} object.
 */
public abstract class TimerSlideController extends BaseSlideController {
	/**
	 * Handler on the main looper that receives the messages posted by the timer.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), createCallback());

	protected Timer timer;

	public TimerSlideController(IntroAnimator animator, IntroController controller) {
		super(animator, controller);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	protected final void startTimer() {
		timer = new Timer();
		// The first tick runs at once, then every 2000 ms, on the Timer's own thread.
		timer.schedule(new TimerTick(this), 0, 2000);
	}

	protected final void restartTimer() {
		stopTimer();
		startTimer();
	}

	@Override
	public final void stop() {
		stopTimer();
	}

	/**
	 * Called from the handler field initializer, before subclass constructors run, so the callback
	 * must not read subclass fields when it is created.
	 */
	protected abstract Handler.Callback createCallback();
}
