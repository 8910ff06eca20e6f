/*
 * Implements TimePeriodPicker with the platform NumberPicker found in an inflated layout. inflate
 * must run first: before it, the setters do nothing and getValue returns 0.
 */
package com.philips.lighting.hue.views.timeperiod;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class AndroidTimePeriodPicker implements TimePeriodPicker
{
    private static final String TAG = AndroidTimePeriodPicker.class.getSimpleName();
    private NumberPicker picker;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final void setRange(int min, int max)
    {
        if (picker != null)
        {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        else
        {
            ViewUtils.noOp();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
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
        // A null root means the layout_ attributes on the layout's root element are ignored; the
        // caller attaches the returned view.
        View layout = inflater.inflate(R.layout.time_period_selection, null);
        // Kept for the setters; inflating again replaces it, and this object stops using the
        // earlier layout.
        picker = (NumberPicker) layout.findViewById(R.id.time_period_picker);

        TypefaceHelper.applyBookFontToTree(layout);

        return layout;
    }
}
