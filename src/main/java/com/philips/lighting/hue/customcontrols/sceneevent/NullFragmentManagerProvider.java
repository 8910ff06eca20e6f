/*
 * Provider whose getFragmentManager always returns null; backs
 * FragmentManagerProvider.EMPTY_PROVIDER.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

import android.support.v4.app.FragmentManager;

final class NullFragmentManagerProvider implements FragmentManagerProvider
{
    
    @Override
    public final FragmentManager getFragmentManager()
    {
        return null;
    }
    
}
