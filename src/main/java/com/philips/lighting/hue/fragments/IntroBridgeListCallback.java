/*
 * Search-view callback for the intro screen. It forwards found access points, with the helper of
 * the intro's host activity, to BridgeSearchController.handleAccessPoints, and shows the intro's
 * action bar when the search reports progress.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.bridgesearch.DefaultSearchView;

import java.util.List;

final class IntroBridgeListCallback extends DefaultSearchView
{
    final IntroFragment owner;

    IntroBridgeListCallback( final IntroFragment binder )
    {
        super();

        owner = binder;
    }

    @Override
    public final void showAccessPoints( final List accessPoints )
    {
        BridgeSearchController.handleAccessPoints( accessPoints, owner.hostActivity.getActivityHelper() );
    }

    @Override
    public final void showProgress()
    {
        owner.showActionBar();
    }
}
