/*
 * Connects WebView navigation to the fragment: whether a URL load is overridden is decided by the
 * fragment's shouldOverrideUrl, and every reported load error ends loading and shows the error
 * text with type "other".
 */
package com.philips.lighting.hue.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebNavigationClient extends WebViewClient
{
    final WebContentFragment fragment;

    WebNavigationClient( WebContentFragment webContentFragment )
    {
        fragment = webContentFragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        return fragment.shouldOverrideUrl( url );
    }

    @Override
    public final void onReceivedError( WebView view, int errorCode, String description, String failingUrl )
    {
        WebContentFragment.handlePageError( fragment, "other" );
    }
}
