/*
 * Posted by ConnectedFragmentTask to run later on the main looper; it refreshes scenes on that
 * task's fragment when its showNotification flag is set, which that task's constructor always
 * does.
 */
package com.philips.lighting.hue.pushlink.notifications;

import com.philips.lighting.hue.navigation.NavigationRules;

final class DeferredFragmentUpdate implements Runnable
{
    final ConnectedFragmentTask outer;
    
    DeferredFragmentUpdate(ConnectedFragmentTask outer)
    {
        this.outer = outer;
    }
    
    @Override
    public final void run()
    {
        if (outer.showNotification)
        {
            NavigationRules.refreshScenes(outer.fragment);
        }
    }
}
