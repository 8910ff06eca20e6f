/*
 * Builds an EditSensorView for a model id and inserts a tap or dimmer sensor picture chosen by
 * SensorType.fromModelId. Other types get no picture, and binding a model calls into the picture.
 */
package com.philips.lighting.hue.fragments.sensorui.view;

import android.content.Context;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.rules.SensorType;
import com.philips.lighting.hue.views.devices.TapSensorView;

public final class SensorViewFactory
        implements Transformer
{
    private final Context context;

    public SensorViewFactory(Context context)
    {
        this.context = context;
    }

    @Override
    public final EditSensorView transform(Object modelId)
    {
        EditSensorView view = new EditSensorView(context);
        // modelId must be a String, since it is cast before the lookup.
        switch (SensorType.fromModelId((String) modelId))
        {
            case Tap:
                view.setSensorView(new TapSensorView(context));
                break;

            case Dimmer:
                view.setSensorView(new DimmerSensorView(context));
                break;
        }

        return view;
    }
}
