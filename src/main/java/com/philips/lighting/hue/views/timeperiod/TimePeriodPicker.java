/*
 * Common contract: inflate builds the view, and the range and value calls then act on it.
 */
package com.philips.lighting.hue.views.timeperiod;

import android.view.LayoutInflater;
import android.view.View;

public interface TimePeriodPicker
{
    void setRange(int min, int max);
    void setValue(int value);
    int getValue();
    View inflate(LayoutInflater inflater);
}
