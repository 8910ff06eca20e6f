/*
 * Reports a page as loaded when progress reaches 100 while loading is still set; after an error or
 * timeout has cleared loading, a later 100 is ignored.
 */
package com.philips.lighting.hue.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient
{
    final WebContentFragment fragment;

    ProgressChromeClient( WebContentFragment webContentFragment )
    {
        fragment = webContentFragment;
    }

    @Override
    public final void onProgressChanged( WebView view, int progress )
    {
        if ( progress == 100 && fragment.loading )
        {
            WebContentFragment.handlePageLoaded( fragment );
        }
    }
}
