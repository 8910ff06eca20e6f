/*
 * Ignores every scroll position; backs ScrollPositionListener.DEFAULT.
 */
package com.philips.lighting.hue.customcontrols;

final class NoOpScrollPositionListener implements ScrollPositionListener {

    @Override
    public final void onScrolled(int y) {}

}
