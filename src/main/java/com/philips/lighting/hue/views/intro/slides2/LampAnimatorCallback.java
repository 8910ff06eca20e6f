/*
 * Handler callback that draws one lamp frame per message while the animator's enabled flag is
 * false; returning false lets the Handler also run its own handleMessage.
 */
package com.philips.lighting.hue.views.intro.slides2;

import android.os.Handler;
import android.os.Message;

final class LampAnimatorCallback implements Handler.Callback {
	final LampCyclicAnimator that;

	LampAnimatorCallback(LampCyclicAnimator hook) {
		that = hook;
	}

	@Override
	public boolean handleMessage(Message message) {
		if (!that.enabled) {
			that.animateFrame();
		}
		return false;
	}
}
