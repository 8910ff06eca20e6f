/*
 * Drives the About screen from a connected launch through its settings row. Each link click is
 * checked by the intent it starts, and the licences page by the URL its web view loaded. The
 * button helper finds each row by its visible label.
 */
package com.philips.lighting.hue.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.settings.AboutFragment;
import com.philips.lighting.hue.fragments.settings.OpenSourceLicensesFragment;

import org.junit.Test;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings → About: the app's version, terms and privacy open their links in the browser; the licences page shows its asset. */
public class AboutTest extends HostsTestBase {
    @Test
    public void linksOpenAndLicencesShowTheirAsset() throws Exception {
        HueContentActivity activity = launchConnected();
        openSettingsRow(activity, "ABOUT");
        waitFor("about", () -> shown(activity, AboutFragment.class) != null);
        View about = shown(activity, AboutFragment.class).getView();
        // The version line is found by its text alone, so any view showing 1.0 passes.
        assertTrue("the version line", findText(about, "1.0") != null);

        button(about, "Terms and conditions").performClick();
        // getNextStartedActivity takes the next started intent, so each click is checked against
        // its own intent.
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://vendor.example/terms", terms.getDataString());
        button(about, "Privacy").performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://vendor.example/privacy", privacy.getDataString());

        // The licences label is read from the app's resources, not written as a literal.
        button(about, activity.getString(R.string.TXT_Settings_About_Licenses)).performClick();
        waitFor("licences", () -> shown(activity, OpenSourceLicensesFragment.class) != null);
        WebView page = (WebView) shown(activity, OpenSourceLicensesFragment.class).getView().findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/open_source_licenses.html", url);
        try (InputStream asset = activity.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue("the licences asset has content", asset.read() >= 0);
        }
    }

    /**
     * Depth-first search for the first Button whose text equals the label exactly; it returns null
     * when none matches, and the caller's click then throws.
     */
    private static Button button(View view, String label) {
        if (view instanceof Button && label.equals(String.valueOf(((Button) view).getText()))) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }
}
