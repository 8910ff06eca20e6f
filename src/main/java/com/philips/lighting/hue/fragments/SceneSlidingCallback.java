/*
 * Drawer listener for SceneCreationFragment that retitles the fragment whenever the drawer opens
 * or closes, since updateTitle shows the focused item only while the drawer is expanded. On
 * opening, it also notifies the contents view that its contents changed. Other drawer events keep
 * the behaviour of EmptyDrawerListener.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.customcontrols.lightslist.SceneContentsView;
import com.philips.lighting.hue.customcontrols.slidingcontents.listeners.EmptyDrawerListener;

final class SceneSlidingCallback extends EmptyDrawerListener
{
    final SceneCreationFragment owner;

    SceneSlidingCallback( final SceneCreationFragment binder )
    {
        super();

        owner = binder;
    }

    @Override
    public final void onDrawerOpened()
    {
        super.onDrawerOpened();

        owner.updateTitle();

        SceneContentsView contents = (SceneContentsView) owner.slidingContents;
        if ( contents != null )
        {
            contents.onContentsChanged();
        }
    }

    @Override
    public final void onDrawerClosed()
    {
        super.onDrawerClosed();

        owner.updateTitle();
    }
}
