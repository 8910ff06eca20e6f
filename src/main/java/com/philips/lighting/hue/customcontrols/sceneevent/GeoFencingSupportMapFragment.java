package com.philips.lighting.hue.customcontrols.sceneevent;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

public class GeoFencingSupportMapFragment extends SupportMapFragment
{
    
    /**
     * Never null, because setMapMode replaces null with DEFAULT.
     */
    private Diagnostics mapMode = Diagnostics.DEFAULT;
    
    
    public static GeoFencingSupportMapFragment newInstance()
    {
        return new GeoFencingSupportMapFragment();
    }
    
    
    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        
        if ( this.mapMode != null )
        {
            // mode is read before a() runs, so apply() acts on the value held on entry.
            Diagnostics mode = this.mapMode;
            a();
            mode.apply();
        }
    }
    
    
    public final void setMapMode( Diagnostics mode )
    {
        this.mapMode = (mode != null) ? mode : Diagnostics.DEFAULT;
    }
    
}
