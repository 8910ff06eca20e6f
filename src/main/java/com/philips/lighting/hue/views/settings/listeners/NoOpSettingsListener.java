/*
 * SettingsListener whose apply does nothing; it backs the shared SettingsListener.NO_OP instance.
 */
package com.philips.lighting.hue.views.settings.listeners;

final class NoOpSettingsListener implements SettingsListener {
    @Override
    public final void apply() {}
}
