/*
 * Handles a tap that starts bridge connection from the intro screen. It clears the back stack to
 * its first entry, shows a splash fragment, records a flag in the value store, disables the intro
 * and starts listening for bridges. Found bridges are reported to ConnectBridgeListCallback.
 */
package com.philips.lighting.hue.fragments;

import android.view.View;

import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.bridgesearch.BridgeSearchController;
import com.philips.lighting.hue.store.StateHolder;
import com.philips.lighting.hue.store.ValueStore;
import com.philips.lighting.hue.store.Marker;

final class ConnectBridgeClickListener implements View.OnClickListener
{
    final IntroFragment owner;

    ConnectBridgeClickListener( final IntroFragment binder )
    {
        owner = binder;
    }

    @Override
    public final void onClick( final View view )
    {
        final HueContentActivity activity = (HueContentActivity) owner.getActivity();
        activity.popBackStackToFirst();
        activity.replaceFragment( SplashFragment.newInstance(), true );

        final Marker marker = new StateHolder().marker;
        ValueStore.getInstance().put( "ByoConnectBridgeSplashApplied", true );

        IntroFragment.disableIntro( owner );

        // The callback keeps a reference to the activity so that found access points can be handed
        // to the activity's helper.
        new BridgeSearchController( activity, new ConnectBridgeListCallback( this, activity ) ).listenForBridges( true );
    }
}
