/*
 * Contract for controls whose fill colour can be set; both brightness views implement it.
 */
package com.philips.lighting.hue.customcontrols.brightnessseekbar;

public interface ColorSettable {

	public void setColor(int color);
}
