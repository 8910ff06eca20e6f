/*
 * Implements TimePeriodPicker over a NumberPicker from its own layout, with the same flow as the
 * other picker. inflate comes first, and then setRange, setValue and getValue act on that widget,
 * each doing nothing or returning 0 before it.
 */
package com.philips.lighting.hue.views.timeperiod;

import android.view.LayoutInflater;
import android.view.View;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import android.widget.NumberPicker;

/**
 * Uses the platform NumberPicker (the bundled copy is not part of the build). Its layout must
 * contain that widget class under R.id.numberPicker.
 */
public class PrehoneyTimePeriodPicker implements TimePeriodPicker
{
    private static final String TAG = PrehoneyTimePeriodPicker.class.getSimpleName();
    private NumberPicker picker;

    @Override
    public final void setRange(int min, int max)
    {
        if (picker != null)
        {
            // Sets max before min, the reverse of the order in AndroidTimePeriodPicker.setRange.
            picker.setMaxValue(max);
            picker.setMinValue(min);
        }
        else
        {
            ViewUtils.noOp();
        }
    }

    @Override
    public final void setValue(int value)
    {
        if (picker != null)
        {
            picker.setValue(value);
        }
        else
        {
            ViewUtils.noOp();
        }
    }

    @Override
    public final int getValue()
    {
        if (picker != null)
        {
            return picker.getValue();
        }

        ViewUtils.noOp();
        return 0;
    }

    @Override
    public final View inflate(LayoutInflater inflater)
    {
        View layout = inflater.inflate(R.layout.time_period_selection_prehoney, null);
        // A missing R.id.numberPicker leaves picker null and throws NullPointerException on the
        // next line.
        picker = (NumberPicker) layout.findViewById(R.id.numberPicker);
        // Both calls let the picker take focus, including in touch mode.
        picker.setFocusable(true);
        picker.setFocusableInTouchMode(true);

        return layout;
    }
}
