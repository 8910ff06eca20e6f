/*
 * Defers GeoFencingFragment.refreshMap until the map exists: onMapReady passes null to setMapMode,
 * the call that registered it, then refreshes.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

final class FragmentMapReadyListener implements MapReadyListener
{
    final GeoFencingFragment fragment;
    
    FragmentMapReadyListener(final GeoFencingFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onMapReady()
    {
        fragment.mapFragment.setMapMode(null);
        fragment.refreshMap();
    }
}
