/*
 * One-shot drawer listener armed by a refresh: on the first drawer opening it refreshes the
 * activity's top screen, then unregisters itself so later openings do nothing.
 */
package com.philips.lighting.hue.bridgesearch;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

final class DrawerOpenListener extends DrawerLayout.SimpleDrawerListener
{
    @SuppressWarnings( "synthetic-access" )
    final BridgeSearchController outer;

    DrawerOpenListener( BridgeSearchController outer )
    {
        this.outer = outer;
    }

    @SuppressWarnings( "synthetic-access" )
    @Override
    public final void onDrawerOpened( View drawerView )
    {
        outer.activity.getActivityHelper().refreshTopScreen();
        outer.activity.getDrawerToggle().removeDrawerListener( this );
    }
}
