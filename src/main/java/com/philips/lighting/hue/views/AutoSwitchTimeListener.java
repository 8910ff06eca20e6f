/*
 * Keeps the auto-switch model's hour and minute in step with its TimePicker. For the timer event
 * type, a picked 00:00 is nudged away and the corrected value is written back to the picker. Any
 * other event type stores the picked time unchanged.
 */
package com.philips.lighting.hue.views;

import android.widget.TimePicker;

import com.philips.lighting.hue.common.schedule.EventType;
import com.philips.lighting.hue.scenes.SceneEditorState;

final class AutoSwitchTimeListener implements TimePicker.OnTimeChangedListener {
    final AutoSwitchView autoSwitchView;

    AutoSwitchTimeListener(AutoSwitchView view) {
        this.autoSwitchView = view;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        if (this.autoSwitchView.model != null) {
            if (this.autoSwitchView.model.stateListener == EventType.TIMER_EVENT) {
                // A timer of 00:00 is not allowed, so wrap around to the nearest valid value
                SceneEditorState sceneEditorState;
                int newMinute;
                // Stepping down from hour 0 onto 00:00 lands on 23:59, like a backward wrap.
                if (hourOfDay == 0 && minute == 0 && this.autoSwitchView.model.hours == 0) {
                    this.autoSwitchView.model.setHours(23);
                    sceneEditorState = this.autoSwitchView.model;
                    newMinute = 59;
                } else if (hourOfDay == 0 && minute == 0 && this.autoSwitchView.model.hours == 23) {
                    this.autoSwitchView.model.setHours(0);
                    sceneEditorState = this.autoSwitchView.model;
                    newMinute = 1;
                } else {
                    this.autoSwitchView.model.setHours(hourOfDay);
                    sceneEditorState = this.autoSwitchView.model;
                    // With 00:00 picked and a model hour other than 0 or 23, the hour stays 0 and
                    // the minute becomes 59, giving 00:59.
                    if (!(hourOfDay == 0 && minute == 0)) {
                        newMinute = minute;
                    } else {
                        newMinute = 59;
                    }
                }
                sceneEditorState.setMinutes(newMinute);
                // A do-nothing listener is swapped in while the picker is set from code, so
                // setCurrentHour/setCurrentMinute do not re-enter this method. The stored
                // timeChangedListener is put back afterwards.
                this.autoSwitchView.timePicker.setOnTimeChangedListener(new TimeListenerNoOp(this));
                this.autoSwitchView.timePicker.setCurrentHour(this.autoSwitchView.model.hours);
                this.autoSwitchView.timePicker.setCurrentMinute(this.autoSwitchView.model.minutes);
                this.autoSwitchView.timePicker.setOnTimeChangedListener(this.autoSwitchView.timeChangedListener);
                return;
            }
            // For other event types 00:00 is allowed and no write-back to the picker happens.
            this.autoSwitchView.model.setHours(hourOfDay);
            this.autoSwitchView.model.setMinutes(minute);
        }
    }
}
