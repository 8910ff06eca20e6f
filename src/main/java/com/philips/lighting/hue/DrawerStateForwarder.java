/*
 * Drawer listener that sends open, close and state-change events to the listener the activity's
 * current fragment supplies, looked up again on every event. When the current fragment is null or
 * not a NavigationHost, events go to the shared DrawerListenerHolder.LISTENER instead.
 */
package com.philips.lighting.hue;

import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.support.v4.widget.DrawerLayout.SimpleDrawerListener;
import android.view.View;

import com.philips.lighting.hue.fragments.NavigationHost;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

/**
 * Forwards all drawer actions to the appropriate listener, if one was given.
 */
final class DrawerStateForwarder extends SimpleDrawerListener
{
    final HueContentActivity activity;
    
    DrawerStateForwarder(final HueContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View drawerView)
    {
        getCurrentListener().onDrawerOpened(drawerView);
    }

    @Override
    public final void onDrawerStateChanged(int newState)
    {
        getCurrentListener().onDrawerStateChanged(newState);
    }

    @Override
    public final void onDrawerClosed(View drawerView)
    {
        getCurrentListener().onDrawerClosed(drawerView);
    }
    
    /**
     * Reads activity.currentFragment at call time, so a fragment swap takes effect on the next
     * drawer event; instanceof is false for null, which selects the fallback.
     */
    private DrawerListener getCurrentListener()
    {
        if (activity.currentFragment instanceof NavigationHost)
        {
            return ((NavigationHost)activity.currentFragment).getDrawerListener();
        }
        else
        {
            return DrawerListenerHolder.LISTENER;
        }
    }
}
