/*
 * Starts the intro's bridge search with the fragment's connection listener once BridgeManager is
 * initialized, and logs that the intro was shown from startup. If the manager is not ready yet, it
 * asks the fragment to schedule another check instead.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.BridgeManager;

final class IntroStartupRunnable implements Runnable
{
    final IntroFragment owner;

    IntroStartupRunnable( final IntroFragment binder )
    {
        owner = binder;
    }

    @Override
    public final void run()
    {
        if ( BridgeManager.getInstance().isInitialized() )
        {
            BridgeManager.getInstance().startBridgeSearch( owner.connectionListener, true, true, true );

            AppAnalytics.getInstance();
            AppAnalytics.logEvent( "Intro_IntroFromStartupShown", null );
        }
        else
        {
            owner.startDelayedCheck();
        }
    }
}
