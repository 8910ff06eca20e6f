package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.HashSet;
import java.util.Set;

public class LightStateApplier
{
	private static final String TAG = LightStateApplier.class.getSimpleName();

	public static final Set brightnessAndColorAttributes = new HashSet();
	public static final Set brightnessOnlyAttributes;
	public static final Set colorAttributes = new HashSet();
	private LightState lastState;
	private Light light;

	private Integer lastHue;

	private final Set supportedAttributes;

	static
	{
		brightnessAndColorAttributes.add(LightAttribute.Brightness);
		brightnessAndColorAttributes.add(LightAttribute.Saturation);
		brightnessAndColorAttributes.add(LightAttribute.Hue);
		brightnessAndColorAttributes.add(LightAttribute.Color);
		brightnessOnlyAttributes = new HashSet();
		brightnessOnlyAttributes.add(LightAttribute.Brightness);
		colorAttributes.add(LightAttribute.Brightness);
		colorAttributes.add(LightAttribute.Color);
	}

	public LightStateApplier(Light sourceLight, Set supportedAttributes)
	{
		this.light = sourceLight.copy2();
		this.supportedAttributes = supportedAttributes;
	}

	/**
	 * colorValues must hold at least four entries, in order rgb, brightness, hue, saturation; any
	 * may be null. An attribute is sent when supported and changed, or when broadcasting with a
	 * non-null value, even if unsupported. rgb counts as changed only when non-null and unequal to
	 * lastHue.
	 */
	public final void applyState(final boolean broadcasting, final Integer[] colorValues)
	{
		final Integer rgb = colorValues[0];
		final Integer brightness = colorValues[1];
		final Integer hue = colorValues[2];
		final Integer saturation = colorValues[3];

        // create the new state to be applied to the lights.
        final LightState newState = new LightState();
        // only apply differences with last light state
        if (supportedAttributes.contains(LightAttribute.Saturation)
                && (lastState == null
                        || (lastState.getSaturation() != null && !lastState.getSaturation().equals(
                                saturation)) || lastState.getSaturation() == null) || broadcasting && saturation != null)
        {
            // store new hs when required
            newState.setSaturation(saturation);
        }

        // Changed means no previous state, no previous hue, or a different one; a null hue after a
        // non-null one is therefore sent as null.
        if (supportedAttributes.contains(LightAttribute.Hue)
                && (lastState == null
                        || (lastState.getHue() != null && !lastState.getHue().equals(
                                hue)) || lastState.getHue() == null) || broadcasting && hue != null)
        {
            // store new hs when required
            newState.setHue(hue);
        }

        // On is derived from brightness: 0 turns the light off, any positive value turns it on.
        if (supportedAttributes.contains(LightAttribute.Brightness)
                && (lastState == null || (lastState.getBrightness() != null && !lastState
                        .getBrightness().equals(brightness)) || lastState.getBrightness() == null)
                || broadcasting && brightness != null)
        {
            // store new brightness when required
            newState.setBrightness(brightness);
            // update on state when required
            if (brightness != null)
            {
                newState.setOn(brightness > 0);
            }
        }

        // apply the rgb value when it changed
        if (supportedAttributes.contains(LightAttribute.Color)
                && !((lastHue != null || rgb == null) && (rgb == null || rgb.equals(lastHue)))
                || broadcasting && rgb != null)
        {
            // set the new color in the light state.
            newState.setColor(BitmapUtils.colorFromRgb(rgb));

            // remember the applied rgb value so the same value is not applied again
            lastHue = rgb;
        }

        // lastState = null means the light should always be updated.
        // lastState != null means an update is needed when newState is
        // different from lastState
		final Light copy = light.copy2();
		// Only fields set in newState are applied, on a fresh copy each call.
		copy.applyState(newState);

        // Nothing changed and not broadcasting means nothing is sent and lastState is kept.
        // lastState holds only the fields sent this time, so any attribute not sent now counts as
        // changed on the next call.
        if (newState.hasAnyState())
        {
            // use broadcast
            newState.setActive(broadcasting);

            // update last state,
            // so we can check for changes for the next update.
            lastState = newState.copy();

            final String message = "Brightness: " + newState.getBrightness();
            ViewUtils.noOpD();

            copy.isUpdatable();
        }
        else
        {
            ViewUtils.noOpD();
        }
	}

	/**
	 * Reset the last known color. This is used when you want to force updates
	 * to color values, also when they are exactly the same as the last value.
	 */
	public final void reset()
	{
		lastState = null;
		lastHue = null;

		ViewUtils.noOpD();
	}
}
