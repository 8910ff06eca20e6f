/*
 * Checks logout with a stored portal session. Once the portal is connected and the dashboard
 * shows, the My app log-out button brings up an undo bar. The decrypted token must stay stored
 * while that bar is up. Only afterwards do both stored token entries change and the portal stop
 * being linked.
 */
package com.philips.lighting.hue.jobs;

import android.content.Context;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.settings.MyAppFragment;
import com.philips.lighting.hue.views.navigation.UndoBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Logout: Settings, My app, log out; the undo bar shows and then the stored portal session is cleared. */
public class PortalLogoutTest extends HostsTestBase {
    @Test
    public void logoutClearsTheStoredSessionAfterTheUndoBar() throws Exception {
        // The returned token is the value the decrypted-token preference must still hold while the
        // undo bar shows.
        String token = portalSession();
        HueContentActivity activity = launch();
        // The scenes replace the splash once connected; a section picked before that gives way to them.
        waitFor("portal connected", 40000, () -> com.philips.lighting.hue.common.bridge.LightCacheManager.getInstance().isPortalConnected()
                && shown(activity, com.philips.lighting.hue.fragments.DashboardFragment.class) != null);
        openSettingsRow(activity, "MY_APP");
        waitFor("my app", () -> shown(activity, MyAppFragment.class) != null);
        shown(activity, MyAppFragment.class).getView().findViewById(R.id.log_out_my_hue).performClick();
        idle();
        assertNotNull("undo bar shown", find(activity.getWindow().getDecorView(), UndoBar.class));
        assertEquals("kept while the undo bar shows", token, prefs().getString("DecryptedPortalSDKToken", null));
        // The session counts as cleared only when the SDK preferences' PortalToken no longer
        // equals the old token (removed or replaced) and the decrypted token is gone.
        waitFor("session cleared", () -> !token.equals(context().getSharedPreferences("SDKSharedPreferences", Context.MODE_PRIVATE).getString("PortalToken", null))
                && prefs().getString("DecryptedPortalSDKToken", null) == null);
        assertTrue(!com.philips.lighting.hue.common.bridge.LightCacheManager.getInstance().isPortalLinked());
    }
}
