/*
 * Inflates the geofence screen into itself and fills its list with a GeofenceAdapter holding an
 * arriving item and a leaving item. Row clicks go through GeofenceItemClickListener to the
 * listener given to the constructor. refreshItems rebuilds the items from the string resources,
 * which makes the adapter redraw.
 */
package com.philips.lighting.hue.views.geofence;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.philips.lighting.hue.R;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceLayout extends RelativeLayout
{
    View.OnClickListener listener;

    private GeofenceAdapter adapter;

    private ListView list;

    public GeofenceLayout( Context context, View.OnClickListener listener )
    {
        super( context, null, 0 );

        this.listener = listener;

        ( (LayoutInflater)this.getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.geofence_layout, this );

        this.list = (ListView)this.findViewById( R.id.geofences );
        this.list.setOnItemClickListener( new GeofenceItemClickListener( this ) );

        this.adapter = new GeofenceAdapter( this.getContext() );
        this.adapter.setItems( this.getItems() );
        this.list.setAdapter( this.adapter );
    }

    private List getItems()
    {
        List list = new ArrayList();

        Resources resources = this.getContext().getResources();

        // Arriving must be added first and leaving second, because the adapter treats position 0
        // as arriving and position 1 as leaving.
        list.add( new GeofenceItem( resources.getString( R.string.TXT_Geo_Arriving ) ) );
        list.add( new GeofenceItem( resources.getString( R.string.TXT_Geo_Leaving ) ) );

        return list;
    }

    public final void refreshItems()
    {
        this.adapter.setItems( this.getItems() );
    }
}
