package com.philips.lighting.hue.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.philips.lighting.hue.HostsTestBase;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.fragments.SceneCreationFragment;
import com.philips.lighting.hue.views.LampNameBrightnessSeekbarView;
import com.philips.lighting.hue.views.OnOffSwitcherView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The lights screen, opened from the drawer of an app that reconnects to the paired bridge. */
public class LightsTest extends HostsTestBase {
    @Test
    public void lightsScreenListsTheBridgeLightsPicksAColourAndAllOffTurnsThemOff() throws Exception {
        // A plug, which can only switch on and off, is off.
        bridgeResource("lights").put("6", new JSONObject("{\"name\": \"Plug\", \"type\": \"On/Off plug-in unit\", \"modelid\": \"PLUG01\","
                + " \"uniqueid\": \"00:17:88:01:00:00:00:06-0b\", \"swversion\": \"1.0\", \"state\": {\"on\": false, \"alert\": \"none\", \"reachable\": true}}"));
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
        frame(picker); // places the pins
        PickerItem pin = picker.getFocusedPicker();
        // Light 1 is in colour (xy) mode on the bridge, so its pin starts on the colour area.
        assertEquals(AreaType.COLOR_AREA, pin.getColorProperties().getArea());
        Point from = pin.getMappedPoint();
        Rect colours = picker.getPickerArea(1).getBitmapView().getDimensions().getRect();
        Point to = new Point(from.x < colours.centerX() ? colours.right - colours.width() / 5 : colours.left + colours.width() / 5, colours.centerY());
        drag(picker, from, to);
        waitFor("light 1 at the picked colour", () -> on("1") && !xy.equals(String.valueOf(bridgeResource("lights/1/state").opt("xy"))));
        assertTrue("the pin stays on the picker", picker.getPickers().contains(pin));
        // Another place on the colour area gives another colour.
        String picked = String.valueOf(bridgeResource("lights/1/state").opt("xy"));
        drag(picker, pin.getMappedPoint(), new Point(colours.right + colours.left - to.x, colours.centerY()));
        waitFor("light 1 at the other place's colour", () -> !picked.equals(String.valueOf(bridgeResource("lights/1/state").opt("xy"))));

        // Light 1's pin dropped onto Table down's (light 4) joins the two in a group, whose pin a drag then moves:
        // both lights take the colour where it lands.
        PickerItem down = null;
        for (PickerItem item : picker.getPickers()) if ("Table down".equals(item.getName())) down = item;
        drag(picker, pin.getMappedPoint(), down.getMappedPoint());
        frame(picker);
        PickerItem group = picker.getFocusedPicker();
        assertEquals("a group of the two lights", 2, ((LightGroup) group.getItem()).getLightCount());
        String xy4 = String.valueOf(bridgeResource("lights/4/state").opt("xy"));
        drag(picker, group.getMappedPoint(), to);
        waitFor("lights 1 and 4 at the group's new colour", () -> !xy4.equals(String.valueOf(bridgeResource("lights/4/state").opt("xy")))
                && String.valueOf(bridgeResource("lights/4/state").opt("xy")).equals(String.valueOf(bridgeResource("lights/1/state").opt("xy"))));
        assertTrue("the group's pin stays on the picker", picker.getPickers().contains(group));

        // The plug's switch shows it off, and a tap turns it on.
        View plug = find(row(findText(root, "6. Plug")), OnOffSwitcherView.class);
        CompoundButton toggle = (CompoundButton) plug.findViewById(R.id.toggle);
        assertFalse("the plug's switch off", toggle.isChecked());
        long t = SystemClock.uptimeMillis();
        float x = toggle.getLeft() + toggle.getWidth() / 2f, y = toggle.getTop() + toggle.getHeight() / 2f;
        plug.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        plug.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor("the plug on", () -> on("6"));

        root.findViewById(R.id.alloffbutton).performClick();
        waitFor("every light off on the bridge", () -> !on("1") && !on("3") && !on("4"));
    }

    static View row(View label) {
        View row = label;
        while (!(row instanceof LampNameBrightnessSeekbarView)) row = (View) row.getParent();
        return row;
    }

    /** Draws the picker as its next frame does (Robolectric draws none by itself), which places the pins where a touch finds them. */
    private void frame(ColorPickerView picker) {
        picker.draw(new Canvas(Bitmap.createBitmap(picker.getWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    /** A finger's drag on the picker, in four moves, at its own time after the frame that the last one left. */
    private void drag(ColorPickerView picker, Point from, Point to) {
        frame(picker);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, from.x + (to.x - from.x) * Math.min(i, 4) / 4f, from.y + (to.y - from.y) * Math.min(i, 4) / 4f, 0));
        }
    }

    private boolean on(String light) {
        return bridgeResource("lights/" + light + "/state").optBoolean("on");
    }
}
