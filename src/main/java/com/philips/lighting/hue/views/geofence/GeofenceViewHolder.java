/*
 * Caches a geofence row's views, which are looked up once at inflation and stored as the row
 * view's tag for reuse.
 */
package com.philips.lighting.hue.views.geofence;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.philips.lighting.hue.common.view.CustomLinearLayout;

final class GeofenceViewHolder
{
    final GeofenceAdapter adapter;

    public TextView title;
    public TextView description;
    public CompoundButton toggle;
    public CustomLinearLayout toggleWrapper;

    GeofenceViewHolder( GeofenceAdapter adapter )
    {
        this.adapter = adapter;
    }
}
