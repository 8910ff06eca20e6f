package com.philips.lighting.hue.sdk.util;

import android.graphics.Color;

import com.philips.lighting.button.ButtonConfig;
import com.philips.lighting.button.ButtonEvent;
import com.philips.lighting.button.PressType;
import com.philips.lighting.button.SectionIndex;
import com.philips.lighting.hue.sdk.util.geometry.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour conversion between RGB and the CIE xy colour space of light states (sRGB primaries,
 * D65 white), and the switch definitions the SDK knows.
 */
public final class Utilities {
    private Utilities() {
    }

    /** The RGB colour (opaque ARGB, full brightness) of an xy colour point. */
    public static int xyToColor(float[] xy, String modelId) {
        double x = xy[0];
        double y = xy[1] > 0 ? xy[1] : 0.0001;
        double bigY = 1.0;
        double bigX = bigY / y * x;
        double bigZ = bigY / y * (1 - x - y);
        double r = bigX * 3.2406 - bigY * 1.5372 - bigZ * 0.4986;
        double g = -bigX * 0.9689 + bigY * 1.8758 + bigZ * 0.0415;
        double b = bigX * 0.0557 - bigY * 0.2040 + bigZ * 1.0570;
        double max = Math.max(r, Math.max(g, b));
        if (max > 0) {
            r /= max;
            g /= max;
            b /= max;
        }
        return Color.rgb(channel(gamma(r)), channel(gamma(g)), channel(gamma(b)));
    }

    /** The xy colour point of an RGB colour. */
    public static float[] colorToXy(int rgb, String modelId) {
        return rgbToXy(Color.red(rgb), Color.green(rgb), Color.blue(rgb), modelId);
    }

    /** The xy colour point of an RGB colour given by its channels (0..255). */
    public static float[] rgbToXy(int red, int green, int blue, String modelId) {
        double r = linear(red / 255.0);
        double g = linear(green / 255.0);
        double b = linear(blue / 255.0);
        double bigX = r * 0.4124 + g * 0.3576 + b * 0.1805;
        double bigY = r * 0.2126 + g * 0.7152 + b * 0.0722;
        double bigZ = r * 0.0193 + g * 0.1192 + b * 0.9505;
        double sum = bigX + bigY + bigZ;
        if (sum <= 0) return new float[] {0.3127f, 0.3290f};
        return new float[] {(float) (bigX / sum), (float) (bigY / sum)};
    }

    /**
     * The switch definitions: one four-button switch. Each button is keyed by its number, has the
     * ZigBee channel (11, 15, 20, 25) that a press during a channel change selects as its index, and
     * a frame on the switch's picture (buttons in a column).
     */
    public static List getSwitchDefinitions() {
        SectionIndex definition = new SectionIndex("tap_switch", "tap_switch", null, new ArrayList(), new ArrayList(), null);
        int[] channels = {11, 15, 20, 25};
        for (int i = 0; i < channels.length; i++) {
            String number = String.valueOf(i + 1);
            ButtonConfig button = new ButtonConfig(number, channels[i], "tap_switch_button_" + number, definition, tapFrame(i + 1));
            definition.items.add(button);
        }
        List list = new ArrayList();
        list.add(definition);
        return list;
    }

    /**
     * The buttons of a switch model and the button events each sends (null for other models): the
     * dimmer switch (buttons on, up, down, off; events button*1000 + 0 press, 1 hold, 2 short
     * release, 3 long release) and the tap switch (device SWT001; events 34, 16, 17, 18). The
     * definition is titled and labelled with the device model; buttons are keyed by their number,
     * and the tap's buttons are valued by their picture and framed on the switch's picture as in
     * getSwitchDefinitions().
     */
    public static SectionIndex getSwitchDefinitionForModel(String modelId, String uniqueId) {
        boolean dimmer = "RWL020".equals(modelId) || "RWL021".equals(modelId);
        if (!dimmer && !"ZGPSWITCH".equals(modelId)) return null;
        String device = dimmer ? modelId : "SWT001";
        SectionIndex definition = new SectionIndex(device, device, uniqueId, new ArrayList(), new ArrayList(), null);
        int[] tapEvents = {34, 16, 17, 18};
        PressType[] dimmerPresses = {PressType.INITIAL_PRESSED, PressType.HOLD, PressType.SHORT_RELEASED, PressType.LONG_RELEASED};
        for (int i = 1; i <= 4; i++) {
            ButtonConfig button = new ButtonConfig(String.valueOf(i), i, dimmer ? String.valueOf(i) : "tap_switch_button_" + i, definition, dimmer ? null : tapFrame(i));
            definition.items.add(button);
            for (int press = 0; press < (dimmer ? 4 : 1); press++) {
                List events = new ArrayList();
                events.add(new ButtonEvent(button, dimmer ? dimmerPresses[press] : PressType.SHORT_PRESS));
                definition.itemsByKey.put(dimmer ? i * 1000 + press : tapEvents[i - 1], events);
            }
        }
        return definition;
    }

    /** The frame of a tap button (1 to 4) on the switch's picture: buttons in a column. */
    private static Rectangle tapFrame(int button) {
        return new Rectangle(20, 20 + (button - 1) * 50, 80, 40);
    }

    private static double gamma(double value) {
        value = Math.max(0, Math.min(1, value));
        return value <= 0.0031308 ? 12.92 * value : 1.055 * Math.pow(value, 1 / 2.4) - 0.055;
    }

    private static double linear(double value) {
        return value > 0.04045 ? Math.pow((value + 0.055) / 1.055, 2.4) : value / 12.92;
    }

    private static int channel(double value) {
        return (int) Math.round(Math.max(0, Math.min(1, value)) * 255);
    }
}
