/*
 * Receives a selected index and whether a user action caused it; DEFAULT ignores both.
 */
package com.philips.lighting.hue.customcontrols;

public interface SelectionListener {

    public static final SelectionListener DEFAULT = new NoOpSelectionListener();

    public void onSelected(int index, boolean userAction);

}
