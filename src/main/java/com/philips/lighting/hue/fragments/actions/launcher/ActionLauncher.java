/*
 * Builds the action for a group and runs it. When show is true it uses ShowBackgroundAction;
 * otherwise it uses NavigateAction with showUndo false. launch calls only dismiss on the new
 * action.
 */
package com.philips.lighting.hue.fragments.actions.launcher;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.actions.NavigateAction;
import com.philips.lighting.hue.fragments.actions.ShowBackgroundAction;

public final class ActionLauncher
{
    private final HueContentActivity activity;
    
    public ActionLauncher(HueContentActivity activity)
    {
        this.activity = activity;
    }
    
    public void launch(long groupId, boolean show)
    {
        ContentPanel action;
        
        // For example, launch(5, true) dismisses a ShowBackgroundAction for group 5, and launch(5,
        // false) dismisses a NavigateAction for group 5.
        if (show)
        {
            action = new ShowBackgroundAction(groupId, activity);
        }
        else
        {
            action = new NavigateAction(groupId, false, activity);
        }
        
        action.dismiss();
    }
}
