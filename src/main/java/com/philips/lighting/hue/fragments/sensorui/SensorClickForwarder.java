/*
 * Forwards mode-details clicks to whatever listener the fragment holds at click time, so a later
 * setActionHandler takes effect without registering the view listener again.
 */
package com.philips.lighting.hue.fragments.sensorui;

import android.view.View;

final class SensorClickForwarder
        implements View.OnClickListener
{

    final SensorEditFragment fragment;

    SensorClickForwarder(SensorEditFragment fragment1)
    {
        fragment = fragment1;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.clickListener.onClick(view);
    }
}
