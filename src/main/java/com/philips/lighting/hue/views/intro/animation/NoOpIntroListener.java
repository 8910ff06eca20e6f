/*
 * Animation2 implementation in which every method is empty and getTarget returns null, so a caller
 * can hold it in place of a real animation.
 */
package com.philips.lighting.hue.views.intro.animation;

final class NoOpIntroListener implements Animation2 {
	@Override
	public void setDuration(long duration) {
	}

	@Override
	public void setRepeatCount(int count) {
	}

	@Override
	public void reverse() {
	}

	@Override
	public void addUpdateListener(IndexListener listener) {
	}

	@Override
	public void start() {
	}

	@Override
	public void cancel() {
	}

	@Override
	public Object getTarget() {
		return null;
	}
}
