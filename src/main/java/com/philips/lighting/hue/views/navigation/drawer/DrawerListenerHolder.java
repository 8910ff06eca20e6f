package com.philips.lighting.hue.views.navigation.drawer;

import android.support.v4.widget.DrawerLayout;

/**
 * The shared drawer listener of screens that don't react to the drawer.
 */
public final class DrawerListenerHolder
{
    public static final DrawerLayout.DrawerListener LISTENER = new DrawerLayout.SimpleDrawerListener()
    {
    };

    private DrawerListenerHolder()
    {
    }
}
