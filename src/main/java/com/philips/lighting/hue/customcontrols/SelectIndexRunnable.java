/*
 * Runnable that scrolls a HorizontalSelectView, with animation, to the index fixed at
 * construction.
 */
package com.philips.lighting.hue.customcontrols;

final class SelectIndexRunnable implements Runnable {

    final HorizontalSelectView view;
    final int index;

    SelectIndexRunnable(HorizontalSelectView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        view.scrollToIndex(index, true);
    }
}
