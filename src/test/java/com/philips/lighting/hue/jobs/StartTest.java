/*
 * Launches without connecting, waits for the intro, then waits until the action button is visible
 * and reads the localized start text that the intro shows once its bridge search has finished.
 */
package com.philips.lighting.hue.jobs;

import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.IntroFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** First run: the intro shows and its background search finds the bridge stand-in. */
public class StartTest extends HostsTestBase {
    @Test
    public void firstRunShowsTheIntroWhichFindsTheBridge() {
        HueContentActivity activity = launch();
        waitFor("the intro", () -> activity.getCurrentFragment() instanceof IntroFragment);
        TextView start = (TextView) activity.findViewById(R.id.action_button);
        // Both are checked together, because the button can show before the search ends.
        waitFor("the start button of a finished search", () -> start.isShown()
                && start.getText().toString().equals(activity.getString(R.string.TXT_Intro_10_Start)));
    }
}
