/*
 * Search-view callback used by ConnectBridgeClickListener. Of the search events it overrides only
 * the access-point list: each delivered list goes, with the activity's helper, to
 * BridgeSearchController.handleAccessPoints, and other events keep DefaultSearchView's behaviour.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.bridgesearch.DefaultSearchView;

import java.util.List;

final class ConnectBridgeListCallback extends DefaultSearchView
{
    /**
     * Back-reference to the click listener that created this callback.
     */
    final ConnectBridgeClickListener parent;
    final HueContentActivity activity;

    ConnectBridgeListCallback( final ConnectBridgeClickListener binder, final HueContentActivity fragmentActivity )
    {
        super();

        parent = binder;
        activity = fragmentActivity;
    }

    @Override
    public final void showAccessPoints( final List accessPoints )
    {
        BridgeSearchController.handleAccessPoints( accessPoints, activity.getActivityHelper() );
    }
}
