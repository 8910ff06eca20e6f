/*
 * Runs the app under an application subclass that, before normal startup, reinstalls its own
 * package in the Robolectric package manager with a debug certificate as its signature. The test
 * opens Settings and selects the refresh item. It reads the address dialog, which starts at the
 * test portal's base URL, then enters another address and confirms. The chosen address must then
 * be in the PortalUrl preference and be what the cache manager's getPortalUsername returns.
 */
package com.philips.lighting.hue.jobs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.AutoCompleteTextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On a debug-signed build, Settings offers the portal address choice, and the chosen address is the one portal calls use. */
@Config(application = PortalUrlChoiceTest.DebugSignedApp.class)
public class PortalUrlChoiceTest extends HostsTestBase {
    /** The app as installed from a debug build: its package carries the debug certificate before it starts. */
    public static class DebugSignedApp extends HueApplication {
        @Override
        public void onCreate() {
            // The package info is read, given the signature and reinstalled through the shadow
            // package manager before super.onCreate(), so the signature is already in place when
            // the app's own startup runs.
            try {
                PackageManager pm = getPackageManager();
                PackageInfo app = pm.getPackageInfo(getPackageName(), 0);
                app.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(DEBUG_CERT))};
                shadowOf(pm).installPackage(app);
            } catch (PackageManager.NameNotFoundException e) {
                // Failing here stops the test from running on an unsigned package.
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /** A self-signed certificate with the debug subject (CN=Android Debug,O=Android,C=US), as debug builds are signed. */
    private static final String DEBUG_CERT = "MIICDzCCAXigAwIBAgIJALLBA/TleQP3MA0GCSqGSIb3DQEBCwUAMDcxCzAJBgNVBAYTAlVTMRAwDgYDVQQKEwdBbmRyb2lkMRYwFAYDVQQDEw1BbmRyb2lkIERlYnVnMCAXDTI2MTIxNTE3MDgyOVoYDzIwNTQwNTAyMTcwODI5WjA3MQswCQYDVQQGEwJVUzEQMA4GA1UEChMHQW5kcm9pZDEWMBQGA1UEAxMNQW5kcm9pZCBEZWJ1ZzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAtWyrg9pIKYNLnaZCAVJleoFM2RaGhNGeXWgJ+vzGdMbuzJXhRuFd8mdEoBjlJ2fzYK1EAJKx5hzaz5SOe5GOemhEljnrQ7e03NtyjJAe7DpgnOlCAJFWYl+Y3UhTtu+V7LQnwXakOPlvmVbwiEoiUV8Hs+vTR2ekWs3+no+YHGUCAwEAAaMhMB8wHQYDVR0OBBYEFATuNMvTH13hzJ2ZuepVeB1L47KnMA0GCSqGSIb3DQEBCwUAA4GBABKklBdwzPHk/hXw8qRqX7tLWhKuY/Q0pR53qDetFmDjSH97vHAZxC1hU0NtDU3E4CbE2K6cpnZaoxTuDpGzjfgWDtKStVXZ7K5C2lOzPnOIaZerh1dVLzC/nM3LpcMogkid3UGeqErd5paflpWPD1xiXmDWrfSFM45MTv8PKFET";

    @Test
    public void debugBuildChoosesThePortalAddress() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, "Settings");
        waitFor("settings", () -> shown(activity, SettingsMainFragment.class) != null);
        // The refresh item, selected on the activity while Settings is shown, is what opens the
        // address dialog on this signed build.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        idle();
        // The latest dialog is the one the refresh item opened. Its text field starts at the test
        // portal's base URL.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        AutoCompleteTextView address = find(choice.getWindow().getDecorView(), AutoCompleteTextView.class);
        assertEquals(portal.getBaseUrl(), address.getText().toString());

        // An address that differs from the prefilled one proves that the saved value came from the
        // field and not from the default.
        String chosen = "http://127.0.0.1:8087";
        address.setText(chosen);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(chosen, prefs().getString("PortalUrl", null));
        assertEquals(chosen, LightCacheManager.getInstance().getPortalUsername());
    }
}
