/*
 * Shows a partner web page in a WebView, relying on WebContentFragment for page loading and the
 * timeout runnable. It adds analytics for load failures, successful loads, and whether loading had
 * finished when the screen closed.
 */
package com.philips.lighting.hue.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.fragments.WebContentFragment;
import com.philips.lighting.hue.views.navigation.NavigationSection;

import java.util.Map;

public final class FriendsOfHueFragment extends WebContentFragment {
   /**
    * Returns a new, unconfigured instance. Nothing loads until onCreateView runs.
    */
   public static FriendsOfHueFragment stopWebLoading() {
      return new FriendsOfHueFragment();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      this.getPresenter().setTitleResource(R.string.TXT_SideBar_FriendsOfHue);
      // With a null parent, the root's layout parameters are not applied until the fragment system
      // attaches the returned view.
      this.rootView = inflater.inflate(R.layout.hue_web_view_layout, (ViewGroup)null);
      this.webView = (WebView)this.rootView.findViewById(R.id.hue_web_view);
      this.progressBar = this.rootView.findViewById(R.id.progress_bar_other_apps);
      this.errorText = this.rootView.findViewById(R.id.cannot_load_page_text);
      this.webView.setWebChromeClient(this.chromeClient);
      this.webView.setWebViewClient(this.webViewClient);
      this.webView.getSettings().setJavaScriptEnabled(true);
      // LOAD_NO_CACHE makes the WebView ignore its HTTP cache and fetch from the network each
      // time. The script and storage settings around it are switched on separately.
      this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
      this.webView.getSettings().setDomStorageEnabled(true);
      this.webView.getSettings().setDatabaseEnabled(true);
      this.webView.getSettings().setAppCacheEnabled(true);
      this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      this.loadPage();
      // Schedules the base class's timeout runnable on the root view 10000 ms (10 s) after the
      // page load is started.
      this.rootView.postDelayed(this.timeoutRunnable, 10000L);
      return this.rootView;
   }

   @Override
   protected final void onPageError(String description) {
      AppAnalytics.getInstance();
      AppAnalytics.logSingleParamEvent("FriendsOfHue_LoadingFailed", "parameter", description);
   }

   @Override
   protected final void onPageLoaded() {
      AppAnalytics.getInstance();
      AppAnalytics.logEvent("FriendsOfHue_WebPageShown", (Map)null);
   }

   @Override
   protected final int getLayoutResId() {
      return R.string.TXT_SideBar_FriendsOfHue;
   }

   @Override
   protected final String getUrl() {
      return "https://www.developers.vendor.example/partners/index.html";
   }

   @Override
   public final NavigationSection getNavigationItem() {
      return NavigationSection.FriendsOfHue;
   }

   @Override
   public final void onDestroy() {
      AppAnalytics.getInstance();
      // Passes the negation of loading, so a page still loading when the screen is destroyed is
      // reported as not done.
      AppAnalytics.logSingleParamEvent("FriendsOfHue_Exited", "done", AppAnalytics.toYesNo(!this.loading));
      super.onDestroy();
   }
}
