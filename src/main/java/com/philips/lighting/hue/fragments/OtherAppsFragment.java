/*
 * Shows a fixed web page in a WebContentFragment as its own navigation section. It logs analytics
 * when the page shows, fails to load or is left, and it opens store links outside the web view.
 */
package com.philips.lighting.hue.fragments;

import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.views.navigation.NavigationSection;

public final class OtherAppsFragment extends WebContentFragment
{

    public OtherAppsFragment()
    {
    }

    @Override
    protected final int getLayoutResId()
    {
        return R.string.TXT_SideBar_MoreApps;
    }

    @Override
    public final NavigationSection getNavigationItem()
    {
        return NavigationSection.OtherAppsForHue;
    }

    @Override
    protected final String getUrl()
    {
        return "https://developers.vendor.example/otherapps/otherAppsAndroid.html";
    }

    public static OtherAppsFragment newInstance()
    {
        return new OtherAppsFragment();
    }

    @Override
    public final void onDestroy()
    {
        AppAnalytics.getInstance();
        // The done value is derived from !loading, so leaving before the page finishes reports it
        // as not done.
        AppAnalytics.logSingleParamEvent("Apps_Exited", "done", AppAnalytics.toYesNo(!loading));
        super.onDestroy();
    }

    @Override
    protected final void onPageError(String s)
    {
        AppAnalytics.getInstance();
        // The error string from the base class is logged as the event parameter.
        AppAnalytics.logSingleParamEvent("Apps_LoadingFailed", "parameter", s);
    }

    @Override
    protected final void onPageLoaded()
    {
        AppAnalytics.getInstance();
        AppAnalytics.logEvent("Apps_WebPageShown", null);
    }

    @Override
    protected final boolean shouldOverrideUrl(String s)
    {
        boolean flag = false;
        // Any URL containing play.google.com opens through an external VIEW intent and returns
        // true so the web view skips it; null and other URLs return false.
        if(s != null && s.contains("play.google.com"))
        {
            AppAnalytics.getInstance();
            AppAnalytics.logEvent("Apps_AppStoreLinkTapped", null);
            getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
            flag = true;
        }
        return flag;
    }


}
