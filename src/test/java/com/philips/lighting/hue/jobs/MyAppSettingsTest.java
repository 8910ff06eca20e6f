/*
 * Works the My app list through its adapter. After setting a GPS feature, a stored radius, a known
 * bridge and a portal session, it waits for both connections and flips rows 0, 1 and 3. It then
 * checks the values in preferences and the switches shown on reopening. It also checks that a
 * change is stored across pause and stop, and that without mobile network info the list shrinks
 * from four rows to two until the info is restored.
 */
package com.philips.lighting.hue.jobs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.settings2.CurrentBridgeSettings;
import com.philips.lighting.hue.fragments.settings.MyAppFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings → My app (with a portal login): the switches and the zone are kept and shown again on the next visit. */
public class MyAppSettingsTest extends HostsTestBase {
    @Test
    public void switchesAndZoneAreKeptAndReadBack() throws Exception {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        // The radius of 500 is stored before launch; later it must still read 500, and row 2 must
        // show text containing "Large".
        prefs().edit().putInt("GeofenceRadius", 500).commit();
        knownBridge();
        portalSession(); // scene sharing can be switched with a portal login only
        HueContentActivity activity = launch();
        // This call passes an explicit limit of 40000, because both a local and a portal
        // connection must come up before the dashboard check passes.
        waitFor("local and portal connected", 40000, () -> LightCacheManager.getInstance().isLocalConnected()
                && LightCacheManager.getInstance().isPortalConnected() && shown(activity, com.philips.lighting.hue.fragments.DashboardFragment.class) != null);
        portalLoginSucceeded();
        openMyApp(activity);
        ListView list = (ListView) shown(activity, MyAppFragment.class).getView().findViewById(R.id.listViewMyApp);
        // Rows are addressed by position: 0 is shake, 1 is scene sharing, 2 is the zone and 3 is
        // the notification, as the assertions below show.
        assertFalse("shake is off by default", toggle(list, 0).isChecked());
        assertFalse("scene sharing is off by default", toggle(list, 1).isChecked());
        toggle(list, 0).performClick();
        toggle(list, 1).performClick();
        // Row 2 is never clicked, so its stored radius can be checked as unchanged.
        toggle(list, 3).performClick();
        activity.onBackPressed();
        waitFor("settings again", () -> shown(activity, MyAppFragment.class) == null);

        // Each default is the opposite of the expected value, so a missing key fails too.
        assertTrue(prefs().getBoolean("Shake", false));
        assertTrue("scene sharing kept for the bridge", CurrentBridgeSettings.isUserAcceptedSceneSharing(context()));
        assertTrue(prefs().getBoolean("GeofenceNotification", false));
        assertEquals("the zone stays as it was", 500, prefs().getInt("GeofenceRadius", 0));
        openMyApp(activity);
        list = (ListView) shown(activity, MyAppFragment.class).getView().findViewById(R.id.listViewMyApp);
        assertTrue("stored shake is shown", toggle(list, 0).isChecked());
        assertTrue("stored scene sharing is shown", toggle(list, 1).isChecked());
        assertTrue("stored notification is shown", toggle(list, 3).isChecked());
        assertTrue("stored zone is shown", text(list.getAdapter().getView(2, null, list)).contains("Large"));

        // A change stored when the app is left is what shows when it returns.
        toggle(list, 0).performClick();
        controller.pause().stop();
        // This is read before restart, so the value must already be stored once pause and stop
        // have run.
        assertFalse(prefs().getBoolean("Shake", true));
        controller.restart().resume();
        idle();
        // The list from before the pause is reused; toggle() builds row 0 again from the adapter,
        // so the stored value is read afresh.
        assertFalse("stored shake is shown on return", toggle(list, 0).isChecked());

        // Shown once while location is unavailable, then again once it is back: the geofence rows return.
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original mobile info is kept so it can be put back later.
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // With no mobile network info the list is expected to lose its two geofence rows.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        activity.onBackPressed();
        waitFor("settings again", () -> shown(activity, MyAppFragment.class) == null);
        openMyApp(activity);
        ListView without = (ListView) shown(activity, MyAppFragment.class).getView().findViewById(R.id.listViewMyApp);
        assertEquals("no geofence rows without location", 2, without.getAdapter().getCount());
        activity.onBackPressed();
        waitFor("settings again", () -> shown(activity, MyAppFragment.class) == null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        openMyApp(activity);
        ListView with = (ListView) shown(activity, MyAppFragment.class).getView().findViewById(R.id.listViewMyApp);
        assertEquals("the geofence rows are back with location", 4, with.getAdapter().getCount());
    }

    private void openMyApp(HueContentActivity activity) {
        openSettingsRow(activity, "MY_APP");
        waitFor("my app", () -> shown(activity, MyAppFragment.class) != null);
    }

    /**
     * Walks depth first in child order: a TextView gives its text followed by "|", a ViewGroup
     * joins its children's results, and any other view adds nothing. For example, a row with
     * labels A and B yields "A|B|".
     */
    private static String text(View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) b.append(text(group.getChildAt(i)));
        }
        return b.toString();
    }

    private CompoundButton toggle(ListView list, int position) {
        // With no view passed for reuse, each call builds a separate row, and the switch is read
        // or clicked on that row.
        View row = list.getAdapter().getView(position, null, list);
        return findToggle(row);
    }

    /**
     * Returns the first CompoundButton found depth first in child order, or null if the tree holds
     * none.
     */
    private static CompoundButton findToggle(View view) {
        if (view instanceof CompoundButton) return (CompoundButton) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CompoundButton found = findToggle(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
