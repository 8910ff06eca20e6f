/*
 * Runs a DashboardDeleteHandler for one group against a DashboardFragment, then rebuilds the app
 * background from that group. shouldDismiss does all of this only when handed a DashboardFragment,
 * and returns true only in that case. dismiss runs the base dismissal first and then pops the back
 * stack to the dashboard entry.
 */
package com.philips.lighting.hue.fragments.actions;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.activity.dashboardaction.DashboardDeleteHandler;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.services.HueServiceManager;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundFactory;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.DashboardFragment;

/**
 * Runs a {@link DashboardDeleteHandler} on the dashboard, updates the app background and pops back to the dashboard.
 * 
 */
public final class NavigateAction extends ContentPanel
{
    /**
     * Group identifier; it is used both for the delete handler and for reloading the group.
     */
    private final long id;
    private final boolean enabled;
    private final boolean flag;
    
    /**
     * Instantiates a {@link NavigateAction}.
     * 
     * @param roomId
     *            The identifier of the group that will be used.
     * @param showUndo
     *            Flag passed on to the {@link DashboardDeleteHandler}.
     * @param hostActivity
     *            The HueContentActivity
     */
    public NavigateAction(long roomId, boolean showUndo, HueContentActivity hostActivity)
    {
        super(hostActivity);
        
        id = roomId;
        // Always false, so every handler built here receives false as its second argument.
        enabled = false;
        flag = showUndo;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        super.shouldDismiss(fragment);
        
        boolean shouldDismiss = false;
        
        if (fragment instanceof DashboardFragment)
        {
            DashboardFragment dashboardFragment = (DashboardFragment)fragment;
            // The handler is built per call; initialize gives it the dashboard's view and bridge
            // database, and onDelete runs only after that.
            DashboardDeleteHandler sceneDeleteHandler = new DashboardDeleteHandler(id, enabled, flag);
            sceneDeleteHandler.initialize(dashboardFragment.getDashboardView(), dashboardFragment.getBridgeDatabase());
            sceneDeleteHandler.onDelete();
            
            // The group is loaded again by the same id after the delete handler has run. A null
            // result skips the background update, but the method still returns true.
            LightCollection group = HueServiceManager.getInstance().loadById(this.id, LightCollection.class);
            if (group != null)
            {                
                // The hidden flag is cleared on this loaded object before the background is built
                // from it.
                group.setHidden(false);
                BackgroundSource background = BackgroundFactory.createBackground(hostActivity, group);
                hostActivity.setState(background, true);
            }
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        // Pops to the back-stack entry named after DashboardFragment's class, after the base
        // dismissal has finished.
        hostActivity.popBackStackTo(ViewUtils.getClassName(DashboardFragment.class), 0);
    }
}
