/*
 * Receives time changes from a TimePicker on an AutoSwitchView but does nothing with them, so
 * picker changes have no effect through this listener.
 */
package com.philips.lighting.hue.views;

import android.widget.TimePicker;

final class AutoSwitchTimeChangedListener implements TimePicker.OnTimeChangedListener
{

    final AutoSwitchView autoSwitchView;

    AutoSwitchTimeChangedListener(AutoSwitchView autoSwitchView)
    {
        this.autoSwitchView = autoSwitchView;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute)
    {
        // do nothing
    }
}
