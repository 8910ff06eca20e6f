/*
 * Title listener that ignores every change; it backs TitleListener.NO_OP.
 */
package com.philips.lighting.hue.views.dashboard;

final class NoOpTitleListener implements TitleListener {

    @Override
    public void onTitleChanged(String value) {
        // Do nothing
    }
}
