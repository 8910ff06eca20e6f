/*
 * Listener that ignores every property change, shared as PropertyListener.NONE.
 */
package com.philips.lighting.hue.customcontrols.picker.shapes;

final class NullPropertyListener implements PropertyListener {
    @Override
    public final void onPropertyChanged(String property) {
    }

}
