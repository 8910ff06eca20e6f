/*
 * Listens to bridge list updates for the intro screen. Each delivered list is stored in the
 * fragment's bridges field, which IntroStartClickListener later hands to the search, and the
 * bridge count is reported to the fragment.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.listeners2.ListUpdateListener;
import com.philips.lighting.hue.common.utilities.ViewUtils;

import java.util.List;

final class IntroLoadListener implements ListUpdateListener
{
    final IntroFragment owner;

    IntroLoadListener( final IntroFragment binder )
    {
        owner = binder;
    }

    @Override
    public final void onUpdateFinished()
    {
        ViewUtils.noOpD();

        owner.introView.showSearchFinished();
    }

    @Override
    public final void onUpdated( final List data )
    {
        owner.bridges = data;

        IntroFragment.onBridgeSearchFinished( owner, data.size() );
    }

    @Override
    public final void onUpdateStarted()
    {
        // A count of zero is reported when an update starts, before any list has arrived.
        IntroFragment.onBridgeSearchFinished( owner, 0 );
    }
}
