/*
 * Time listener that ignores every change. AutoSwitchTimeListener installs it while it sets the
 * picker from code, so those sets do not run the time logic again.
 */
package com.philips.lighting.hue.views;

import android.widget.TimePicker;

final class TimeListenerNoOp implements TimePicker.OnTimeChangedListener {
    final AutoSwitchTimeListener parentListener;

    TimeListenerNoOp(AutoSwitchTimeListener autoSwitchTimeListener) {
        this.parentListener = autoSwitchTimeListener;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    }
}
