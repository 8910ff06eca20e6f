/*
 * Search callback that IntroStartClickListener passes to the bridge search. On success it posts an
 * IntroDelayedRunnable through MainThreadHelper instead of acting inside the callback, and it
 * leaves the other events as EmptySearchCallback handles them.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.bridgesearch.EmptySearchCallback;
import com.philips.lighting.hue.common.helpers.MainThreadHelper;

final class IntroDelayedCallback extends EmptySearchCallback
{
    final IntroStartClickListener parent;

    IntroDelayedCallback( final IntroStartClickListener binder )
    {
        super();

        parent = binder;
    }

    @Override
    public final void onSuccess()
    {
        MainThreadHelper.post( new IntroDelayedRunnable( this ) );
    }
}
