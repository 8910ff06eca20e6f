/*
 * Callback that receives an int index; Animation2.addUpdateListener takes one as its listener.
 */
package com.philips.lighting.hue.views.intro.animation;

public interface IndexListener {
	void onIndexChanged(int index);
}
