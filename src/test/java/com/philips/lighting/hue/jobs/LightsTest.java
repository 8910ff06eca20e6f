package com.philips.lighting.hue.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J6: the lights screen, opened from the drawer of an app that reconnects to the paired bridge. */
public class LightsTest extends HostsTestBase {
    @Test
    public void lightsScreenListsTheBridgeLightsPicksAColourAndAllOffTurnsThemOff() throws Exception {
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

        // Light 1's pin (focused by its bar, so on top) dragged across the colour area (the picker's second area).
        String xy = String.valueOf(bridgeResource("lights/1/state").opt("xy"));
        ColorPickerView picker = (ColorPickerView) root.findViewById(R.id.color_picker);
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888))); // places the pins
        PickerItem pin = picker.getFocusedPicker();
        Point from = pin.getMappedPoint();
        Rect colours = picker.getPickerArea(1).getBitmapView().getDimensions().getRect();
        Point to = new Point(from.x < colours.centerX() ? colours.right - colours.width() / 5 : colours.left + colours.width() / 5, colours.centerY());
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, from.x + (to.x - from.x) * Math.min(i, 4) / 4f, from.y + (to.y - from.y) * Math.min(i, 4) / 4f, 0));
        }
        waitFor("light 1 at the picked colour", () -> on("1") && !xy.equals(String.valueOf(bridgeResource("lights/1/state").opt("xy"))));
        assertTrue("the pin stays on the picker", picker.getPickers().contains(pin));

        root.findViewById(R.id.alloffbutton).performClick();
        waitFor("every light off on the bridge", () -> !on("1") && !on("3") && !on("4"));
    }

    static View row(View label) {
        View row = label;
        while (!(row instanceof LampNameBrightnessSeekbarView)) row = (View) row.getParent();
        return row;
    }

    private boolean on(String light) {
        return bridgeResource("lights/" + light + "/state").optBoolean("on");
    }
}
