/*
 * Forwards a click on any geofence list row to the layout's click listener, passing the row's
 * view; the position and id are not passed on.
 */
package com.philips.lighting.hue.views.geofence;

import android.view.View;
import android.widget.AdapterView;

final class GeofenceItemClickListener implements AdapterView.OnItemClickListener
{
    final GeofenceLayout layout;

    GeofenceItemClickListener( GeofenceLayout layout )
    {
        this.layout = layout;
    }

    @Override
    public final void onItemClick( AdapterView adapter, View view, int position, long id )
    {
        this.layout.listener.onClick( view );
    }
}
