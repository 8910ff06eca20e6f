/*
 * Adds a navigation drawer toggle to the base helper. Configuration changes and drawer sync reach
 * the toggle before the base. Item selection is swallowed while menuSuppressed is set; otherwise
 * it goes to the toggle and then to the base.
 */
package com.philips.lighting.hue.activity.actionbar;

import android.content.res.Configuration;
import android.view.MenuItem;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.views.navigation.NavigationDrawerToggle;

public class DrawerActionBarHelper extends ActionBarHelper2
{
    /**
     * Assigned from outside and may be null; every use checks it first.
     */
    public NavigationDrawerToggle navigationView;
    
    public DrawerActionBarHelper(final HueBaseFragmentActivity activity)
    {
        super(activity);
    }
    
    @Override
    public final void onConfigurationChanged(final Configuration newConfig)
    {
        if (navigationView != null)
        {
            navigationView.onConfigurationChanged(newConfig);
        }
        
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Returning true consumes the item, so subclasses run none of their actions.
        if (menuSuppressed)
        {
            return true;
        }
        // With no toggle set, the item goes on to the base handling. Otherwise the toggle gets the item
        // first.
        if (navigationView != null && navigationView.onOptionsItemSelected(item))
        {
            return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public final void syncDrawerState()
    {
        if (navigationView != null)
        {
            navigationView.syncState();
        }
        
        super.syncDrawerState();
    }
}
