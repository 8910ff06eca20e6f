/*
 * Single-method callback run when settings are applied; NO_OP is a shared do-nothing default.
 */
package com.philips.lighting.hue.views.settings.listeners;

public interface SettingsListener {
    SettingsListener NO_OP = new NoOpSettingsListener();

    void apply();
}
