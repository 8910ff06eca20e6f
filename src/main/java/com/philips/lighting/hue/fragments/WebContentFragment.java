/*
 * Shows one web page in a WebView, with a progress bar and an error text as the other two states.
 * loadPage sets loading and shows progress; then whichever comes first ends the load:
 * ProgressChromeClient at 100 percent, WebNavigationClient on an error, or LoadTimeoutRunnable
 * after 10 seconds. The progress and timeout paths check loading, so a load they see as already
 * ended is ignored. Subclasses supply the URL, the title resource and the override rule, and they
 * get hooks for a loaded page and for an error.
 */
package com.philips.lighting.hue.fragments;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.activity.actionbar.DrawerActionBarHelper;
import com.philips.lighting.hue.views.navigation.NavigationController;
import com.philips.lighting.hue.views.navigation.drawer.DrawerListenerHolder;

public class WebContentFragment extends HueBaseFragment implements NavigationHost
{
    /**
     * True from loadPage until stopWebLoading; the progress and timeout handlers act only while it
     * is set.
     */
    protected boolean loading = false;

    public final Runnable timeoutRunnable = new LoadTimeoutRunnable(this);

    public final WebChromeClient chromeClient = new ProgressChromeClient( this );

    public final WebViewClient webViewClient = new WebNavigationClient(this);

    private DrawerActionBarHelper connectionHelper;
    public View rootView;
    public WebView webView;
    public View progressBar;
    public View errorText;

    /**
     * Ends loading, shows the web view and then calls the subclass hook.
     */
    static void handlePageLoaded( WebContentFragment fragment )
    {
        fragment.stopWebLoading();
        fragment.updateViewVisibility( false, true );
        fragment.onPageLoaded();
    }

    /**
     * Ends loading, shows the error text, and passes the cause ("timeout" or "other") to the
     * subclass hook.
     */
    static void handlePageError( WebContentFragment fragment, String type )
    {
        fragment.stopWebLoading();
        fragment.updateViewVisibility( false, false );
        fragment.onPageError( type );
    }

    private void stopWebLoading()
    {
        webView.stopLoading();
        loading = false;
    }

    /**
     * Shows exactly one of the three views: (true, any) shows the progress bar, (false, true)
     * shows the web view, and (false, false) shows the error text.
     */
    final void updateViewVisibility( boolean progress, boolean pageLoaded )
    {
        int visibility;
        visibility = progress ? View.VISIBLE : View.GONE;
        progressBar.setVisibility( visibility );

        visibility = !progress && pageLoaded ? View.VISIBLE : View.GONE;
        webView.setVisibility( visibility );

        visibility = ( !progress && !pageLoaded ) ? View.VISIBLE : View.GONE;
        errorText.setVisibility( visibility );
    }

    protected void onPageLoaded()
    {
    }

    protected void onPageError( String type )
    {
    }

    @Override
    public final boolean onBackPressed()
    {
        boolean shouldPerformDefault = false;
        // Back steps through the WebView's history first and returns false while it does; only
        // when there is no history left is the default handling used.
        if ( webView.canGoBack() )
        {
            webView.goBack();
        }
        else
        {
            shouldPerformDefault = super.onBackPressed();
        }
        return shouldPerformDefault;
    }

    public final void loadPage()
    {
        String address = getUrl();
        webView.loadUrl( address );

        // loading is set right after loadUrl, so the handlers see a load in progress.
        loading = true;
        updateViewVisibility( true, false );
    }

    protected String getUrl()
    {
        return "";
    }

    protected boolean shouldOverrideUrl( String url )
    {
        return false;
    }

    protected int getLayoutResId()
    {
        return -1;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState )
    {

        int layoutResId = getLayoutResId();
        // The value returned by getLayoutResId is used as the title resource.
        getPresenter().setTitleResource( layoutResId );

        rootView = inflater.inflate( R.layout.hue_web_view_layout, null );

        webView = ( WebView )rootView.findViewById( R.id.hue_web_view );
        progressBar = rootView.findViewById( R.id.progress_bar_other_apps );
        errorText = rootView.findViewById( R.id.cannot_load_page_text );

        webView.setWebChromeClient( chromeClient );
        webView.setWebViewClient( webViewClient );

        loadPage();

        // The timeout fires 10000 ms after the load starts and acts only if loading is still set.
        rootView.postDelayed( timeoutRunnable, 10000 );

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Removing the timeout keeps it from touching views after they are gone.
        rootView.removeCallbacks( timeoutRunnable );
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // The fragment's handlers are detached from the WebView before its loading is stopped.
        webView.setWebChromeClient( null );
        webView.setWebViewClient( null );
        stopWebLoading();
        super.onDestroy();
    }

    @Override
    protected final View getRootView()
    {
        return rootView;
    }

    @Override
    public final ActionBarMenu createPresenter( final HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        return getPresenterForBase( hueBaseFragmentActivity );
    }

    @Override
    public final void setNavigationController( NavigationController listener )
    {
    }

    @Override
    public final DrawerActionBarHelper getPresenterForBase( final HueBaseFragmentActivity hueBaseFragmentActivity )
    {
        // Created on first use and reused for every later call.
        if ( connectionHelper == null )
        {
            connectionHelper = new DrawerActionBarHelper( hueBaseFragmentActivity );
        }
        return connectionHelper;
    }

    @Override
    public final boolean isNavigable()
    {
        return true;
    }

    @Override
    public final DrawerLayout.DrawerListener getDrawerListener()
    {
        return DrawerListenerHolder.LISTENER;
    }
}
