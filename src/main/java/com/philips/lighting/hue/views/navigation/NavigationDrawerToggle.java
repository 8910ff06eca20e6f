/*
 * Drives the action bar's drawer indicator and passes each drawer event on to listeners. Every
 * callback first lets the base toggle update the indicator. For open and close only, it then hides
 * or shows the screen's actions through the current menu. It then calls the single screen
 * listener, and finally each added listener in the order they were added. The screen listener and
 * the added list are kept apart: setDrawerListener replaces the one, while add and remove edit the
 * other.
 */
package com.philips.lighting.hue.views.navigation;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The drawer indicator of the action bar. While the drawer is open the screen's actions are hidden;
 * every drawer event is passed on to the screen's listener and to the added listeners.
 */
public final class NavigationDrawerToggle extends ActionBarDrawerToggle
{
    /**
     * May be null, in which case opening and closing skip the action step; setActionBarHelper
     * replaces whatever the constructor set.
     */
    private ActionBarMenu menu;
    private View navigationPanel;
    /**
     * Never null: it starts as the shared listener that does nothing, and setDrawerListener puts
     * that back for null, so dispatch needs no check.
     */
    private DrawerLayout.DrawerListener drawerListener = DrawerListenerHolder.LISTENER;
    /**
     * Copy-on-write, so each loop walks a snapshot: a listener may add or remove listeners from
     * inside a callback without breaking the loop, and the change takes effect from the next event
     * on. Duplicates are kept, so a listener added twice hears each event twice, and one remove
     * drops only one copy.
     */
    private final List<DrawerLayout.DrawerListener> listeners = new CopyOnWriteArrayList<>();

    public NavigationDrawerToggle(final ActionBarMenu menu, final Activity activity, final HueDrawerLayout drawerLayout)
    {
        super(activity, drawerLayout, 0, 0);
        this.menu = menu;
    }

    public final void setActionBarHelper(final DrawerActionBarHelper helper)
    {
        menu = helper;
    }

    public final void setNavigationPanel(final View panel)
    {
        navigationPanel = panel;
    }

    public final void setDrawerListener(final DrawerLayout.DrawerListener listener)
    {
        drawerListener = listener != null ? listener : DrawerListenerHolder.LISTENER;
    }

    public final void addDrawerListener(final DrawerLayout.DrawerListener listener)
    {
        listeners.add(listener);
    }

    public final void removeDrawerListener(final DrawerLayout.DrawerListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void onDrawerOpened(final View drawerView)
    {
        // The base call comes first so the indicator matches the open state before the menu or any
        // listener reacts.
        super.onDrawerOpened(drawerView);
        if (menu != null)
        {
            menu.hideActions();
        }
        drawerListener.onDrawerOpened(drawerView);
        for (final DrawerLayout.DrawerListener listener : listeners)
        {
            listener.onDrawerOpened(drawerView);
        }
    }

    @Override
    public void onDrawerClosed(final View drawerView)
    {
        super.onDrawerClosed(drawerView);
        if (menu != null)
        {
            menu.showActions();
        }
        drawerListener.onDrawerClosed(drawerView);
        for (final DrawerLayout.DrawerListener listener : listeners)
        {
            listener.onDrawerClosed(drawerView);
        }
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset)
    {
        super.onDrawerSlide(drawerView, slideOffset);
        drawerListener.onDrawerSlide(drawerView, slideOffset);
        for (final DrawerLayout.DrawerListener listener : listeners)
        {
            listener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    @Override
    public void onDrawerStateChanged(final int newState)
    {
        super.onDrawerStateChanged(newState);
        drawerListener.onDrawerStateChanged(newState);
        for (final DrawerLayout.DrawerListener listener : listeners)
        {
            listener.onDrawerStateChanged(newState);
        }
    }
}
