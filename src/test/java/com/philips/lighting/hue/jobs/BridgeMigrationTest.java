package com.philips.lighting.hue.jobs;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.MigrationFragment;
import com.philips.lighting.hue.fragments.settings.MyBridgeFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24: My bridge > Migrate opens the migration page for the known bridge and takes the page's return link. */
public class BridgeMigrationTest extends HostsTestBase {
    @Test
    public void migrationPageGetsTheBridgeAndItsReturnLinkStoresTheNewBridge() throws Exception {
        HueContentActivity activity = launchConnected();
        String username = prefs().getString("BRIDGE_USERNAME-001788FFFE000001", null);
        openSettingsRow(activity, "MY_BRIDGE");
        waitFor("my bridge", () -> shown(activity, MyBridgeFragment.class) != null);
        tapRow((ListView) ((ViewGroup) shown(activity, MyBridgeFragment.class).getView()).getChildAt(1), "MIGRATE_BRIDGE");
        waitFor("migration page", () -> shown(activity, MigrationFragment.class) != null);

        WebView web = (WebView) shown(activity, MigrationFragment.class).getView().findViewById(R.id.hue_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://migration.vendor.example/index.html#/?lang=en&bridgeIP=127.0.0.1&whitelist=" + username + "&deviceType="));
        assertTrue(url, url.endsWith("&env=meethue-live&returnProtocol=phandroidappl"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "phandroidappl://migration/?result=migrated&bridgeIP=127.0.0.1&bridgeID=001788FFFE200001&whitelist=newuser"));
        waitFor("the new bridge keeps the user", () -> username.equals(prefs().getString("BRIDGE_USERNAME-001788FFFE200001", null)));
    }
}
