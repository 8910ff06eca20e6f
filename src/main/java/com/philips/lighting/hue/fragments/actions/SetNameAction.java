/*
 * Delivers a name to a StatusListener fragment and then pops back to it. shouldDismiss passes the
 * name through onValueChanged. shouldDismissOnResume accepts a StatusListener only while its
 * isActive returns true, and it delivers nothing. dismiss searches the support fragment manager
 * for a StatusListener to pop back to.
 */
package com.philips.lighting.hue.fragments.actions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.ContentPanel;
import com.philips.lighting.hue.fragments.StatusListener;

public final class SetNameAction extends ContentPanel
{
    /**
     * Passed unchanged to onValueChanged; a null name is forwarded as is.
     */
    private final String name;
    
    public SetNameAction(String nameForHue, HueContentActivity hostActivity)
    {
        super(hostActivity);
        name = nameForHue;
    }
    
    @Override
    public boolean shouldDismiss(HueBaseFragment fragment)
    {
        super.shouldDismiss(fragment);
        
        boolean shouldDismiss = false;
        
        if (fragment instanceof StatusListener)
        {
            ((StatusListener)fragment).onValueChanged(name);
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
    
    @Override
    public boolean shouldDismissOnResume(HueBaseFragment fragmentState)
    {
        boolean shouldDismiss = false;
        
        // Both tests must pass: a StatusListener whose isActive returns false yields false.
        if ((fragmentState instanceof StatusListener) && ((StatusListener)fragmentState).isActive())
        {
            shouldDismiss = true;
        }
        
        return shouldDismiss;
    }
    
    @Override
    public void dismiss()
    {
        super.dismiss();
        
        FragmentManager fm = hostActivity.getSupportFragmentManager();
        Fragment fragment = null;
        // The loop walks getFragments in list order and stops at the first StatusListener, so when
        // several are present only the first one counts.
        for (Fragment tempFragment : fm.getFragments())
        {
            if (tempFragment instanceof StatusListener)
            {
                fragment = tempFragment;
                break;
            }
        }
        
        // When no StatusListener is present, fragment stays null and the back stack is left
        // untouched.
        if (fragment != null)
        {
            hostActivity.popBackStackTo(ViewUtils.getFragmentName(fragment), 0);
        }
    }
}
