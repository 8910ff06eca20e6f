/*
 * Background loop that posts message 0 to the animator's main-looper handler about every 50 ms
 * while enabled is false, until running becomes true.
 */
package com.philips.lighting.hue.views.intro.slides2;

final class LampAnimatorTicker implements Runnable {
	final LampCyclicAnimator that;

	LampAnimatorTicker(LampCyclicAnimator hook) {
		that = hook;
	}

	@Override
	public void run() {
		while (!that.running) {
			if (!that.enabled) {
				that.handler.sendEmptyMessage(0);
			}
			
			synchronized (this) {
				try {
					// The timed wait on this object acts as a pause of up to 50 ms; an interrupt
					// ends the thread.
					this.wait(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
