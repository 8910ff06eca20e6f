/*
 * Opens the drawer's "More apps" and "Partner apps" pages and reads the URL each one last loaded
 * into its web view. It also checks that the web view client takes over a Play Store link and
 * sends it out as a VIEW intent. loaded returns null until a page is in place, which lets waitFor
 * poll on it.
 */
package com.philips.lighting.hue.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.OtherAppsFragment;
import com.philips.lighting.hue.fragments.settings.FriendsOfHueFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's other-apps and partner pages open in the web view at the code's addresses; store links go out. */
public class OtherAppsTest extends HostsTestBase {
    @Test
    public void otherAppsAndPartnerPagesOpenInTheWebView() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "More apps");
        waitFor("other apps", () -> loaded(shown(activity, OtherAppsFragment.class)) != null);
        WebView page = (WebView) shown(activity, OtherAppsFragment.class).getView().findViewById(R.id.hue_web_view);
        assertEquals("https://developers.vendor.example/otherapps/otherAppsAndroid.html", shadowOf(page).getLastLoadedUrl());

        String store = "https://play.google.com/store/apps/details?id=example.app";
        // Returning true means the web view does not load the store page itself. The link is
        // expected as the next started activity instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, store));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(store, out.getDataString());

        openDrawer(activity, "Partner apps");
        waitFor("partner page", () -> loaded(shown(activity, FriendsOfHueFragment.class)) != null);
        assertEquals("https://www.developers.vendor.example/partners/index.html", loaded(shown(activity, FriendsOfHueFragment.class)));
    }

    /**
     * Returns null while the fragment, its view or its web view is missing, so a waitFor keeps
     * polling instead of failing.
     */
    private static String loaded(Fragment fragment) {
        if (fragment == null || fragment.getView() == null) return null;
        WebView page = (WebView) fragment.getView().findViewById(R.id.hue_web_view);
        return page == null ? null : shadowOf(page).getLastLoadedUrl();
    }
}
