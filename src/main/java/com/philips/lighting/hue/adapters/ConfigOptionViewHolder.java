/*
 * Caches a settings row's child views so a recycled row can be rebound without lookups. Any view
 * absent from the inflated layout stays null. The byte constructor only delegates to the private
 * one.
 */
package com.philips.lighting.hue.adapters;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.philips.lighting.hue.common.view.CustomLinearLayout;
import com.philips.lighting.hue.scene.settings.SettingsItem;

final class ConfigOptionViewHolder {
    public TextView titleView;
    public TextView descriptionView;
    public CompoundButton toggle;
    public SettingsItem optionType;
    public TextView explanationView;
    public CustomLinearLayout toggleContainer;

    private ConfigOptionViewHolder() {
    }

    ConfigOptionViewHolder(byte ignored) {
        this();
    }
}
