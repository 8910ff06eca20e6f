package com.philips.lighting.hue.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;

import org.junit.Test;
import org.robolectric.Shadows;

/** J6: the lights screen, opened from the drawer of an app that reconnects to the paired bridge. */
public class LightsTest extends HostsTestBase {
    @Test
    public void lightsScreenListsTheBridgeLightsAndAllOffTurnsThemOff() throws Exception {
        HueContentActivity activity = launchConnected();
        openDrawer(activity, activity.getString(R.string.TXT_SideBar_Lights));
        waitFor("lights screen", () -> shown(activity, SceneCreationFragment.class) != null);
        View root = activity.getWindow().getDecorView();
        waitFor("the bridge's lights listed", () -> findText(root, "1. Living room") != null && findText(root, "2. Hall") != null);

        SeekBar bar = (SeekBar) row(findText(root, "1. Living room")).findViewById(R.id.brightness_slider);
        drag(bar, 72);
        waitFor("light 1 at the dragged brightness", () -> on("1") && bridgeResource("lights/1/state").optInt("bri") == 72);

        drag(bar, 0);
        waitFor("light 1 switched off by its bar", () -> !on("1"));
        drag(bar, 72);
        waitFor("light 1 switched on again", () -> on("1") && bridgeResource("lights/1/state").optInt("bri") == 72);

        root.findViewById(R.id.alloffbutton).performClick();
        waitFor("every light off on the bridge", () -> !on("1") && !on("3") && !on("4"));
    }

    static View row(View label) {
        View row = label;
        while (!(row instanceof LampNameBrightnessSeekbarView)) row = (View) row.getParent();
        return row;
    }

    private void drag(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = Shadows.shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    private boolean on(String light) {
        return bridgeResource("lights/" + light + "/state").optBoolean("on");
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
