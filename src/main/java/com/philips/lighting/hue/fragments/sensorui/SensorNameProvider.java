/*
 * Gives the save path the current text of the sensor name field, or an empty string while the
 * fragment has no edit view.
 */
package com.philips.lighting.hue.fragments.sensorui;

import com.philips.lighting.hue.support.NameProvider;

final class SensorNameProvider
        implements NameProvider
{
    final SensorEditFragment fragment;
    SensorNameProvider(SensorEditFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final String getName()
    {
        return fragment.getSensorName();
    }
}
