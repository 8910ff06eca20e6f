/*
 * Writes the user's mode choice back into the selected entry. Checking the scene button sets type
 * 2, checking the lights button sets type 1, and either choice enables the entry again. The
 * RadioGroupHelper listener runs first on every change.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.helpers.RadioGroupHelper;
import com.philips.lighting.hue.views.devices.DeviceSummary;

final class ModeCheckedListener
        implements RadioGroup.OnCheckedChangeListener
{

    final EditSensorView editor;
    private final RadioGroup.OnCheckedChangeListener delegate;

    ModeCheckedListener(EditSensorView editor)
    {
        this.editor = editor;
        delegate = RadioGroupHelper.createCheckListener();
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        delegate.onCheckedChanged(radiogroup, i);
        DeviceSummary devicesummary = editor.sensorModel.selected;
        RadioButton radiobutton = (RadioButton)radiogroup.findViewById(i);
        // A cleared group reports -1, which findViewById cannot match, so no type is written.
        if (radiobutton != null && radiobutton.isChecked())
        {
            switch (i)
            {
            default:
                return;
            case R.id.scene_mode_btn:
                devicesummary.setType(2);
                devicesummary.setEnabled(true);
                return;
            case R.id.lights_mode_btn:
                devicesummary.setType(1);
                devicesummary.setEnabled(true);
                break;
            }
        }
    }
}
