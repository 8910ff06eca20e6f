/*
 * Forwards every check change of a compound button straight to the owning AutoSwitchView's
 * listener as onEnabledChanged, with the new checked state passed on unchanged.
 */
package com.philips.lighting.hue.views;

import android.widget.CompoundButton;

final class AutoSwitchToggleListener implements CompoundButton.OnCheckedChangeListener
{

    final AutoSwitchView autoSwitchView;

    AutoSwitchToggleListener(AutoSwitchView autoSwitchView)
    {
        this.autoSwitchView = autoSwitchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        autoSwitchView.autoSwitchListener.onEnabledChanged(isChecked);
    }
}
