package com.philips.lighting.hue.customcontrols.sceneevent;

/**
 * What the geofence map does once its fragment is ready.
 */
public interface Diagnostics
{
    /** Does nothing more. */
    Diagnostics DEFAULT = new Diagnostics()
    {
        @Override
        public void apply()
        {
        }
    };

    void apply();
}
