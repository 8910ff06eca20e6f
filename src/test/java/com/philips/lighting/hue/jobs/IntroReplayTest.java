/*
 * Opens the intro row from settings on a connected app and waits until the intro fragment is
 * shown. It then checks that the intro's view has children, that the action bar is visible and
 * that the stored intro flag reads false, and finally goes back and waits until settings is shown
 * again with the intro gone.
 */
package com.philips.lighting.hue.jobs;


import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.fragments.IntroFragment;
import com.philips.lighting.hue.fragments.settings.SettingsMainFragment;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Settings → Intro replays the help slides (not the first-run intro: the action bar stays, the intro stays done). */
public class IntroReplayTest extends HostsTestBase {
    @Test
    public void introReplaysFromSettings() throws Exception {
        HueContentActivity activity = launchConnected();
        openSettingsRow(activity, "INTRO");
        waitFor("intro", () -> shown(activity, IntroFragment.class) != null);

        assertTrue("slides show", ((android.view.ViewGroup) shown(activity, IntroFragment.class).getView()).getChildCount() > 0);
        assertTrue("not the first-run intro", activity.getSupportActionBar().isShowing());
        // The default is true, so this fails both when the key is missing and when it is stored as
        // true.
        assertFalse(prefs().getBoolean("NeedShowIntro", true));
        activity.onBackPressed();
        waitFor("back in settings", () -> shown(activity, SettingsMainFragment.class) != null && shown(activity, IntroFragment.class) == null);
    }
}
