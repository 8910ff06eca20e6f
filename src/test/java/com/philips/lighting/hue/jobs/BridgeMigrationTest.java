/*
 * Opens the migration page from the My bridge settings list and feeds its return links back to the
 * app twice. A canceled result goes through the manifest to the portal login activity. A migrated
 * result is caught by the page's web view client. Before the second link the fake bridge reports
 * its new id and the one it replaces. The test then waits for the old username under the new id
 * and for the migrated flag in preferences.
 */
package com.philips.lighting.hue.jobs;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.PortalLoginHandleActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.fragments.settings.MyBridgeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My bridge > Migrate opens the migration page for the known bridge; a canceled migration brings the app back to its
 * bridge; the page's return link after a migration stores the new bridge, which the app then knows as migrated.
 */
public class BridgeMigrationTest extends HostsTestBase {
    @Test
    public void migrationPageGetsTheBridgeAndItsReturnLinkStoresTheNewBridge() throws Exception {
        HueContentActivity activity = launchConnected();
        // The username is stored per bridge id; both the page URL and the migrated bridge must
        // carry this same value.
        String username = prefs().getString("BRIDGE_USERNAME-001788FFFE000001", null);
        WebView web = openMigration(activity);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must carry the bridge address and the username; the device type between the
        // checked start and end is left open.
        assertTrue(url, url.startsWith("https://migration.vendor.example/index.html#/?lang=en&bridgeIP=127.0.0.1&whitelist=" + username + "&deviceType="));
        assertTrue(url, url.endsWith("&env=meethue-live&returnProtocol=phandroidappl"));

        // The user cancels on the page; its return link reaches the app as the manifest routes it.
        Robolectric.buildActivity(PortalLoginHandleActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("phandroidappl://migration/?result=canceled"))).create();
        waitFor("back on its bridge", () -> LightCacheManager.getInstance().isLocalConnected()
                && LightCacheManager.getInstance().getActiveBridge().isNotPlaceholder());

        web = openMigration(activity);
        // Changed before the link arrives, so the app finds the bridge already reporting the id it
        // replaces.
        bridgeResource("config").put("bridgeid", "001788FFFE200001").put("replacesbridgeid", "001788FFFE000001"); // migrated
        // true means the web view client handled the return link instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "phandroidappl://migration/?result=migrated&bridgeIP=127.0.0.1&bridgeID=001788FFFE200001&whitelist=newuser"));
        // The old username, not the link's newuser, must be stored under the new bridge id.
        waitFor("the new bridge keeps the user", () -> username.equals(prefs().getString("BRIDGE_USERNAME-001788FFFE200001", null)));
        waitFor("connected to the migrated bridge", () -> prefs().getBoolean("appHasBeenConnectedToMigratedV2Bridge", false));
    }

    /**
     * Opens My bridge, taps the migrate row in the list that is the view's second child, and
     * returns the page's web view; each wait makes sure the next view exists.
     */
    private WebView openMigration(HueContentActivity activity) {
        openSettingsRow(activity, "MY_BRIDGE");
        waitFor("my bridge", () -> shown(activity, MyBridgeFragment.class) != null);
        tapRow((ListView) ((ViewGroup) shownView(activity, MyBridgeFragment.class)).getChildAt(1), "MIGRATE_BRIDGE");
        waitFor("migration page", () -> shown(activity, MigrationFragment.class) != null);
        return (WebView) shownView(activity, MigrationFragment.class).findViewById(R.id.hue_web_view);
    }
}
