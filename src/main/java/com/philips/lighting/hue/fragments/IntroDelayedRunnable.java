/*
 * Runs after a successful intro search and reaches the intro fragment's host activity through the
 * callback and click listener that created it. While the light cache is still loading it updates
 * the drawer; otherwise it refreshes the top screen.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class IntroDelayedRunnable implements Runnable
{
    final IntroDelayedCallback parent;

    IntroDelayedRunnable( final IntroDelayedCallback binder )
    {
        parent = binder;
    }

    @Override
    public final void run()
    {
        LightCacheManager.getInstance();
        if ( LightCacheManager.isLoadingCache() )
        {
            parent.parent.owner.hostActivity.updateDrawer();
        }
        else
        {
            parent.parent.owner.hostActivity.getActivityHelper().refreshTopScreen();
        }
    }
}
