package com.philips.lighting.hue.customcontrols.sceneevent;

import android.os.Bundle;

import com.google.android.gms.maps.SupportMapFragment;

public class GeoFencingSupportMapFragment extends SupportMapFragment
{
    
    /**
     * Never null, because setMapMode replaces null with NO_OP.
     */
    private MapReadyListener mapMode = MapReadyListener.NO_OP;
    
    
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
            // mode is read before a() runs, so onMapReady() acts on the value held on entry.
            MapReadyListener mode = this.mapMode;
            a();
            mode.onMapReady();
        }
    }
    
    
    public final void setMapMode( MapReadyListener mode )
    {
        this.mapMode = (mode != null) ? mode : MapReadyListener.NO_OP;
    }
    
}
