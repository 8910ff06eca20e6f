/*
 * Receives page title changes; NO_OP is a shared listener that ignores them.
 */
package com.philips.lighting.hue.views.dashboard;

public interface TitleListener {
    final static TitleListener NO_OP = new NoOpTitleListener();

    void onTitleChanged(String value);

}
