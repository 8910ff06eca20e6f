/*
 * Supplies the FragmentManager that adds and removes the geofencing map fragment; EMPTY_PROVIDER
 * returns null.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.support.v4.app.FragmentManager;

public interface FragmentManagerProvider
{
    
    FragmentManagerProvider EMPTY_PROVIDER = new NullFragmentManagerProvider();
    
    FragmentManager getFragmentManager();
}
