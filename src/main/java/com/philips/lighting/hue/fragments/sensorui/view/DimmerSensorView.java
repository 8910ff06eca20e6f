/*
 * Sensor picture for dimmer switches, inflated from its layout. It only shows or hides an
 * unreachable overlay based on the model's expanded flag. Touch, button selection, config and
 * state calls are accepted and ignored, so EditSensorView can drive it like any other SensorView.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.views.devices.DeviceGroup;
import com.philips.lighting.hue.views.devices.ItemSelectionListener;

public class DimmerSensorView extends RelativeLayout
        implements SensorView
{

    /**
     * Overlay shown while the dimmer is not reachable.
     */
    private View unreachableView;

    public DimmerSensorView(Context context)
    {
        this(context, null);
    }

    /**
     * The style argument is not passed on, so this constructor behaves like the two-argument one.
     */
    public DimmerSensorView(Context context, AttributeSet attributeset, int i)
    {
        this(context, attributeset);
    }

    public DimmerSensorView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        LayoutInflater.from(getContext()).inflate(R.layout.dimmer_sensor_layout, this);
        unreachableView = findViewById(R.id.unreachable_view);
        // Applies the book font to the overlay's labels.
        TypefaceHelper.applyBookFontToLabels(unreachableView);
    }

    @Override
    public View getView()
    {
        return this;
    }

    @Override
    public void setTouchable(boolean flag)
    {
    }

    @Override
    public void setSensorButtonSelectedListener(ItemSelectionListener itemSelectionListener)
    {
    }

    @Override
    public final void setSensorConfig(SectionIndex sectionIndex) {
    }

    @Override
    public final void setSensorDeviceView(DeviceGroup deviceGroup)
    {
        // A null expanded flag counts as unreachable.
        boolean reachable = deviceGroup.isExpanded() != null && deviceGroup.isExpanded().booleanValue();
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so a reachable dimmer hides the overlay but
        // keeps its layout space.
        unreachableView.setVisibility(reachable ? 4 : 0);
    }

    @Override
    public final void setSensorState(ButtonConfig buttonConfig)
    {
    }
}
