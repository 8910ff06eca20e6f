/*
 * Menu handler contract that also accepts an enabled flag through setEnabled.
 */
package com.philips.lighting.hue.activity.actionbar;

public interface SaveEnabledListener extends ActionBarMenu {

    void setEnabled(boolean isEnabled);
}
