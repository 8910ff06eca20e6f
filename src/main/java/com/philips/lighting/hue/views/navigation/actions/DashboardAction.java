/*
 * Runnable that returns to the scenes dashboard: the activity helper shows scenes, then the
 * activity shows the fragment tagged with DashboardFragment's class name.
 */
package com.philips.lighting.hue.views.navigation.actions;

import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.DashboardFragment;

public final class DashboardAction implements Runnable
{
    final NavigationActions navigationActions;
    
    public DashboardAction(final NavigationActions navigationActions)
    {
        this.navigationActions = navigationActions;
    }
    
    @Override
    public final void run()
    {
        this.navigationActions.activity.getActivityHelper().showScenes();
        this.navigationActions.activity.showFragmentByTag(ViewUtils.getClassName(DashboardFragment.class));
    }
}
