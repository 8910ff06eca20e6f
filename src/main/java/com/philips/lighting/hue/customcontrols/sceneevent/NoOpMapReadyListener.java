/*
 * MapReadyListener whose onMapReady does nothing; backs MapReadyListener.NO_OP.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

final class NoOpMapReadyListener implements MapReadyListener
{
    @Override
    public final void onMapReady()
    {}
}
