/*
 * Contract for slide controllers: react to a page change, and stop.
 */
package com.philips.lighting.hue.views.intro.slides2;

public interface SlideController {
	void onPageChanged(int page);

	void stop();
}
