/*
 * Runnable that replaces the activity's current fragment with a new TimersAndAlarmsFragment,
 * reaching the activity through the owning TimersAndAlarmsAction's NavigationActions.
 */
package com.philips.lighting.hue.views.navigation.actions;

import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;

final class TimersAndAlarmsOpener implements Runnable
{
    final TimersAndAlarmsAction action;
    
    TimersAndAlarmsOpener(final TimersAndAlarmsAction action)
    {
        this.action = action;
    }
    
    @Override
    public final void run()
    {
        this.action.navigationActions.activity.replaceFragment(TimersAndAlarmsFragment.newInstance(), true);
    }
}
