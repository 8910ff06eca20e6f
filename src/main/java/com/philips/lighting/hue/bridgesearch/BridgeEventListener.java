/*
 * Relays popup lifecycle events to the bridge search controller: closing stops bridge listening,
 * and refreshing shows progress and arms a one-shot drawer listener.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;

final class BridgeEventListener extends AbstractLifecycleCallback
{

    @SuppressWarnings( "synthetic-access" )
    final BridgeSearchController outer;

    BridgeEventListener( BridgeSearchController outer )
    {
        this.outer = outer;
    }

    @Override
    public final void onClose()
    {
        outer.listenForBridges( false );
    }

    @Override
    public final void onRefresh()
    {
        outer.searchView.showProgress();

        // DrawerOpenListener removes itself after the first drawer opening, so it acts once per
        // refresh.
        outer.activity.getDrawerToggle().addDrawerListener( outer.drawerListener );
        outer.activity.updateDrawer();
    }
}
