/*
 * Runs a DashboardSceneSelector for one group against a DashboardFragment and rebuilds the app
 * background from that group. It follows the same steps as NavigateAction but selects a scene
 * instead of deleting. Its dismiss does not pop the back stack: it sets the skip flag for the
 * back-stack check and refreshes the menu.
 */
package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.dashboardaction.DashboardSceneSelector;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundFactory;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.DashboardFragment;

/**
 * Selects a scene for a group on the dashboard and updates the app background for that group.
 * 
 */
public final class ShowBackgroundAction extends ContentPanel
{
    private final long id;
    /**
     * Always false, so every DashboardSceneSelector built here receives false as its second
     * argument.
     */
    private final boolean enabled;

    /**
     * Instantiates a {@link ShowBackgroundAction}.
     * 
     * @param roomId
     *        The identifier of the group that will be used.
     * @param hostActivity
     *        The HueContentActivity
     */
    public ShowBackgroundAction(long roomId, HueContentActivity hostActivity)
    {
        super(hostActivity);
        id = roomId;
        enabled = false;
    }

    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        super.shouldDismiss(fragment);

        boolean shouldDismiss = false;

        if (fragment instanceof DashboardFragment)
        {
            DashboardFragment dashboardFragment = (DashboardFragment)fragment;
            // The selector is given the dashboard view, bridge database and dashboard state
            // through initialize, and onSceneSelected is called only after that.
            DashboardSceneSelector sceneSelector = new DashboardSceneSelector(id, enabled);
            sceneSelector.initialize(dashboardFragment.getDashboardView(), dashboardFragment.getBridgeDatabase(),
                    dashboardFragment.getDashboardState());
            sceneSelector.onSceneSelected();
            
            // The group is reloaded by id. When it is not found, the background stays as it was,
            // and the method still returns true because a dashboard was matched.
            LightCollection group = HueServiceManager.getInstance().loadById(id, LightCollection.class);
            if (group != null)
            {
                group.setHidden(false);
                BackgroundSource background = BackgroundFactory.createBackground(hostActivity, group);
                hostActivity.setState(background, true);
            }
            // True only for a DashboardFragment; any other fragment leaves everything unchanged
            // and returns false.
            shouldDismiss = true;
        }

        return shouldDismiss;
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // This call runs after the base dismissal and before the menu refresh, which is passed
        // false.
        hostActivity.markSkipBackStackCheck();
        hostActivity.refreshMenu(false);
    }
}
