/*
 * Ignores every selection event; backs SelectionListener.DEFAULT.
 */
package com.philips.lighting.hue.customcontrols;

final class NoOpSelectionListener implements SelectionListener {

    @Override
    public final void onSelected(int index, boolean userAction) {
        return;
    }

}
