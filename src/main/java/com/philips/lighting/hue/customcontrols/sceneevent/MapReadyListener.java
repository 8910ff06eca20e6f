package com.philips.lighting.hue.customcontrols.sceneevent;

public interface MapReadyListener
{
    /**
     * Shared listener for when no map-ready callback is wanted.
     */
    MapReadyListener NO_OP = new NoOpMapReadyListener();
    
    /**
     * Called once the map is available.
     */
    void onMapReady();
}
