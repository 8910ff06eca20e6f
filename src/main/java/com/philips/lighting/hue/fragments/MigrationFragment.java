/*
 * Runs the bridge migration flow in a WebView that loads a fixed page with the newInstance
 * parameters appended. The view is built once in onCreateView: the web view gets a
 * MigrationChromeClient and a MigrationWebViewClient, starts loading, shows the progress bar and
 * schedules MigrationTimeoutTask. Those three helpers share the loading and timedOut flags and
 * call stopLoading and updateViewVisibility to switch between progress, page and error states.
 * Back press closes all services while loading or after a timeout or error, and otherwise shows a
 * notice that migration is active.
 */
package com.philips.lighting.hue.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.philips.lighting.hue.HueBaseFragmentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.activity.actionbar.ActionBarHelper2;
import com.philips.lighting.hue.activity.actionbar.ActionBarMenu;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;

public class MigrationFragment extends HueBaseFragment
{

    static final String TAG = MigrationFragment.class.getSimpleName();
    private final WebChromeClient chromeClient = new MigrationChromeClient(this);
    private View progressBar;
    private ActionBarHelper2 presenter;
    private View rootView;
    private final Runnable timeoutTask = new MigrationTimeoutTask(this);
    private View errorText;
    /**
     * True from the start of loading until the page completes, times out or errors; each of those
     * paths checks it or clears it.
     */
    protected boolean loading;
    /**
     * Set by the timeout task and by a load error; nothing in this class resets it.
     */
    protected boolean timedOut;
    private WebView webView;
    private final WebViewClient webViewClient = new MigrationWebViewClient(this);

    public MigrationFragment()
    {
        loading = false;
        timedOut  = false;
    }

    /**
     * The string is appended after the hash of the migration page URL, so the page receives it as
     * its fragment part.
     */
    public static MigrationFragment newInstance(String s)
    {
        MigrationFragment migrationfragment = new MigrationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MIGRATION_PARAMETERS", s);
        migrationfragment.setArguments(bundle);
        return migrationfragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {

        getPresenter().setTitleResource(R.string.TXT_Settings_MigrateBridge);
        // rootView is kept across view recreation, so the web view, its clients and the timeout
        // are set up, and loading starts, only once per fragment.
        if(rootView == null)
        {
            rootView = layoutinflater.inflate(R.layout.hue_web_view_layout, null);
            rootView.setKeepScreenOn(true);
            webView = (WebView)rootView.findViewById(R.id.hue_web_view);
            progressBar = rootView.findViewById(R.id.progress_bar_other_apps);
            errorText = rootView.findViewById(R.id.cannot_load_page_text);
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(webViewClient);
            webView.getSettings().setJavaScriptEnabled(true);
            // The page is always fetched from the network.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            WebView webview = webView;
            // For example, a value of abc ends the URL with #/abc; a missing value appends the
            // text null.
            String s = (new StringBuilder("https://migration.vendor.example/index.html#/")).append(getArguments().getString("MIGRATION_PARAMETERS")).toString();
            (new StringBuilder("Migration url: ")).append(s).toString();
            ViewUtils.noOpD();
            webview.loadUrl(s);
            // Set right after loadUrl and before the timeout is posted, so the chrome client and
            // the timeout task both see an active load.
            loading = true;
            // The pair (true, false) shows only the progress bar.
            updateViewVisibility(true, false);
            // Gives up loading after one minute
            rootView.postDelayed(timeoutTask, 60000L);
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Detaching the clients before stopping keeps their callbacks from reaching the fragment
        // during teardown.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        stopLoading();
        super.onDestroy();
    }

    @Override
    public final boolean onBackPressed()
    {
        // While loading, or after a timeout or error, the services are closed; once the page has
        // shown, back only shows the active-migration notification.
        if(timedOut || loading)
        {
            LightCacheManager.getInstance();
            LightCacheManager.closeAllServices();
        } else
        {
            NotificationFacade.show(NotificationType.FB_BR2BR_MIGRATION_ACTIVE);
            ViewUtils.noOpD();
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Asks the retained root view to lay out again for the new configuration.
        rootView.requestLayout();
    }

    @Override
    protected final View getRootView()
    {
        return rootView;
    }

    @Override
    public final ActionBarMenu createPresenter(HueBaseFragmentActivity hueaseactivity)
    {
        if(presenter == null)
        {
            presenter = new ActionBarHelper2(hueaseactivity);
            return presenter;
        } else
        {
            return presenter;
        }
    }

    /**
     * Clearing loading here makes the pending timeout task and the chrome client's completion
     * check do nothing afterwards.
     */
    final void stopLoading()
    {
        webView.stopLoading();
        loading = false;
    }

    /**
     * flag shows the progress bar; when it is false, flag1 selects the page (true) or the error
     * text (false). 0 and 8 are View.VISIBLE and View.GONE, so (true, any) shows progress only,
     * (false, true) the page only and (false, false) the error only.
     */
    final void updateViewVisibility(boolean flag, boolean flag1)
    {
        progressBar.setVisibility(flag ? 0 : 8);
        WebView webview = webView;
        int i;
        if(!flag && flag1)
            i = 0;
        else
            i = 8;
        webview.setVisibility(i);
        View view = errorText;
        if(!flag && !flag1)
        {
            view.setVisibility(View.VISIBLE);
        }else
            view.setVisibility(View.GONE);
        
    }

}
