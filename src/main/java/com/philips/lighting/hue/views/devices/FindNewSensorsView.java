/*
 * Shows the commissioning screen for a new switch. It loads the first switch definition into a
 * SensorView, then looks for the button whose index equals the bridge device's Zigbee channel. The
 * first such button is shown as highlighted, and its key is put into the instruction text.
 */
package com.philips.lighting.hue.views.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.helpers.TypefaceHelper;
import com.philips.lighting.hue.common.wrappers.sdk.BridgeConnectionManager;

import java.util.Iterator;
import java.util.List;

public class FindNewSensorsView extends RelativeLayout
{

    public FindNewSensorsView(Context context)
    {
        this(context, null);
    }

    public FindNewSensorsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FindNewSensorsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.find_new_sensors_layout, this);
        // Runs after inflation because showNewSensor looks up child views of the layout.
        showNewSensor();
    }

    private void showNewSensor()
    {
        List list = com.philips.lighting.hue.sdk.util.Utilities.getSwitchDefinitions();
        // Only the first definition is used; an empty list throws here.
        SectionIndex sensor = (SectionIndex) list.get(0);
        
        // Checked only when assertions are enabled.
        assert sensor != null;
        
        SensorView sensorView = (SensorView) findViewById(R.id.sensor_view);
        sensorView.loadSensors(sensor);
        
        // A null buttonId matches no button in the loop below.
        Integer integer = BridgeConnectionManager.getInstance().getBridgeConnection().getResourceCache().getDevice().getZigbeeChannel();
        Iterator i = sensor.getItems().iterator();
        do
        {
            if (!i.hasNext())
            {
                break;
            }
            ButtonConfig nextSensor = (ButtonConfig) i.next();
            // Buttons are matched by comparing getIndex with the channel value.
            if (integer == null || integer.intValue() != nextSensor.getIndex())
            {
                continue;
            }
            String label = nextSensor.getKey();
            sensorView.showSensor(nextSensor);
            String text = String.format(getResources().getString(R.string.TXT_Settings_MyDevices_CommissionTap_Explanation), new Object[] { label });
            ((TextView) findViewById(R.id.instruction)).setText(text);
            // Stops at the first match; without one, every button image stays hidden and the
            // instruction keeps its layout text.
            break;
        } while (true);
        // Reached whether or not a button matched, so the font is always applied.
        TypefaceHelper.applyBookFont(this);
    }
}
