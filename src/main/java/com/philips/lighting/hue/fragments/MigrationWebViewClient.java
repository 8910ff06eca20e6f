/*
 * Handles navigation and errors for the migration WebView. URLs that start with the app's own
 * prefix are kept out of the WebView and passed, through OpenAppUrlTask on the main thread, to
 * BridgeMigrationManager; all other URLs load normally. A load error puts the fragment in its
 * error state and marks it timed out, the same state the timeout task leaves, so a later back
 * press closes the services.
 */
package com.philips.lighting.hue.fragments;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.philips.lighting.hue.common.helpers.MainThreadHelper;
import com.philips.lighting.hue.common.utilities.ViewUtils;

final class MigrationWebViewClient extends WebViewClient
{

    final MigrationFragment fragment;

    MigrationWebViewClient(MigrationFragment migrationfragment)
    {
        super();
        fragment = migrationfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        (new StringBuilder("shouldOverrideUrlLoading: ")).append(s).toString();
        ViewUtils.noOpD();
        boolean flag = false;
        // Returning true tells the WebView not to load the URL; a null URL or any other prefix
        // returns false and loads as usual.
        if(s != null && s.startsWith("phandroidappl"))
        {
            MainThreadHelper.postToMainThread(new OpenAppUrlTask(this, s));
            flag = true;
        }
        return flag;
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        (new StringBuilder("onPageStarted: ")).append(s).toString();
        ViewUtils.noOpD();
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        (new StringBuilder("Failing url: ")).append(failingUrl).append(" error code: ").append(errorCode).toString();
        ViewUtils.noOpC();
        // Stopping clears loading, so the pending timeout and the progress callback do nothing
        // after an error.
        fragment.stopLoading();
        fragment.updateViewVisibility(false, false);
        fragment.timedOut = true;
    }
}
