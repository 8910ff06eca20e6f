/*
 * Runnable that asks the activity helper to refresh the top screen of the NavigationActions'
 * activity.
 */
package com.philips.lighting.hue.views.navigation.actions;

public final class HelperResetAction implements Runnable
{
    final NavigationActions navigationActions;
    
    public HelperResetAction(final NavigationActions navigationActions)
    {
        this.navigationActions = navigationActions;
    }
    
    @Override
    public final void run()
    {
        this.navigationActions.activity.getActivityHelper().refreshTopScreen();
    }
}
