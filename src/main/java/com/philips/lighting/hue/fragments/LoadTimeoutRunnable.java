/*
 * Acts as the page-load timeout: when it fires while the fragment is still loading, the load is
 * ended as an error of type "timeout".
 */
package com.philips.lighting.hue.fragments;

final class LoadTimeoutRunnable implements Runnable
{
    final WebContentFragment fragment;

    LoadTimeoutRunnable( WebContentFragment webContentFragment )
    {
        fragment = webContentFragment;
    }

    @Override
    public final void run()
    {
        if ( fragment.loading )
        {
            WebContentFragment.handlePageError( fragment, "timeout" );
        }
    }
}
