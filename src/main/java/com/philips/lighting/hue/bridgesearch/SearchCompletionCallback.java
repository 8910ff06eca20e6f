/*
 * Handles the result of SearchStateListener's portal check: a true result updates the drawer of a
 * live activity, and any other result runs the controller's no-bridge flow.
 */
package com.philips.lighting.hue.bridgesearch;

import com.philips.lighting.hue.common.callback.VarargsListener;

final class SearchCompletionCallback implements VarargsListener
{

    final SearchStateListener outer;

    SearchCompletionCallback( SearchStateListener outer )
    {
        this.outer = outer;
    }

    @SuppressWarnings( "synthetic-access" )
    @Override
    public final void onEvent( Object... arguments )
    {
        if ( (Boolean)arguments[0] )
        {
            if ( outer.outer.activity != null )
            {
                if ( !outer.outer.activity.isFinishing() )
                {
                    outer.outer.activity.updateDrawer();
                }
            }
        }
        else
        {
            outer.outer.onNoBridgeFound();
        }

        // Clearing the pending task lets the next onUpdateStarted start a fresh check.
        outer.searchTask = null;
    }
}
