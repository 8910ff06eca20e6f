/*
 * Runnable that opens a new GeofencingFragment by having the activity replace its current
 * fragment, passing true to replaceFragment.
 */
package com.philips.lighting.hue.views.navigation.actions;

import com.philips.lighting.hue.fragments.GeofencingFragment;

public final class GeofenceAction implements Runnable
{
    final NavigationActions navigationActions;
    
    public GeofenceAction(final NavigationActions navigationActions)
    {
        this.navigationActions = navigationActions;
    }
    
    @Override
    public final void run()
    {
        this.navigationActions.activity.replaceFragment(GeofencingFragment.newInstance(), true);
    }
}
