/*
 * Drives the portal login against the test hosts. A fake browser activity is registered so the
 * login button's view intent has somewhere to resolve. Started intents are drained until a view
 * intent appears, and its gettoken address is fetched directly without following redirects. The
 * redirect target is then passed to the login-handling activity. The test passes only when that
 * launch fails with an UnsatisfiedLinkError raised while the token decoder class initialises
 * inside the bridge wrapper's login handling.
 */
package com.philips.lighting.hue.jobs;

import android.content.Intent;
import android.net.Uri;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.PortalLoginHandleActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen opens the portal's gettoken page; the link that comes back reaches the token handling, which
 * stops where the token key library (native, not in the project) is loaded.
 */
public class PortalLoginTest extends HostsTestBase {
    @Test
    public void loginOpensGettokenAndTheLinkReachesTheTokenHandling() throws Exception {
        // The browser's package and class names only have to match between the two package manager
        // calls below. The filter accepts http view intents for HTML pages.
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter pages = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataType("text/html");
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(browser, pages);
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "Log in");
        waitFor("login screen", () -> shown(activity, LoginFragment.class) != null);
        activity.findViewById(R.id.log_in_btn).performClick();
        // A one-element array lets the lambda hand the found intent out, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        waitFor("browser opened", () -> {
            // Started activities are queued, and each entry that isn't ACTION_VIEW is skipped so
            // only the browser intent is kept. If the queue runs empty, the wait tries again
            // later.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            opened[0] = next;
            return next != null;
        });
        String url = opened[0].getDataString();
        assertTrue(url, url.startsWith(portal.getBaseUrl() + "/api/gettoken?deviceid="));

        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are turned off so the 302 and its Location header can be read instead of
        // followed.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String link = page.getHeaderField("Location");
        try {
            // setup() runs create, start and resume, so the link is handled during creation.
            // Reaching fail means the native load succeeded, which this test does not allow.
            Robolectric.buildActivity(PortalLoginHandleActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            fail("the token key comes from a native library that the project lacks");
        } catch (UnsatisfiedLinkError stop) {
            // Where the login stops: the token handling loads the decoder's key library.
            String trace = java.util.Arrays.toString(stop.getStackTrace());
            // Both the decoder's static initialiser and the wrapper's login handling must be in
            // the trace, so a link error from some other native load does not pass.
            assertTrue(trace, trace.contains("PortalSDKTokenDecoder.<clinit>") && trace.contains("BridgeSdkWrapper.handlePortalLoginIntent"));
        }
    }
}
