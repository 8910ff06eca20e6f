/*
 * Applies the brightness slider's on/off or brightness change to picker items and, when asked,
 * pushes trimmed copies of each light through a shared ItemUpdater. For each item, updateItem
 * reads the slider state and a brightness, and applyUpdate runs the power or brightness updater.
 * dispatch then clones every light with a reduced state and sends it with an empty placement. The
 * overlay view is redrawn when anything changed. All updaters and the request object are static
 * and reused on every call, so their fields carry over from one call to the next.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.listeners.BrightnessControl;
import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightGroup;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.pojos.MultiLight;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.ColorPickerView;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;
import com.philips.lighting.hue.imaging.BitmapUtils;

import java.util.List;

public final class ItemSelectionUpdater
{
    //*
    //* Item selection updaters

    private static ItemUpdater updater = new ItemUpdater();
    private static UpdateRequest request = new UpdateRequest();

    private static PowerStateUpdater toggler = new PowerStateUpdater();
    private static BrightnessStateUpdater brightnessUpdater = new BrightnessStateUpdater();
    /**
     * Its light, brightness and on fields are overwritten per call. A field that a branch does not
     * set keeps its value from an earlier call.
     */
    private static OnOffUpdateRequest shapeUpdater = new OnOffUpdateRequest();

    //*
	//* Update on-off / brightness
	
	public static void updateItems(final BrightnessControl control, final boolean refreshHandler, final boolean syncGroup, final List<HueItem> items, final ColorPickerView overlayView)
    {
		for (final HueItem item : items)
		{
	        updateItem(control, refreshHandler, syncGroup, item, overlayView);
		}
    }

    public static void updateItem(final BrightnessControl control, final boolean refreshHandler, final boolean syncGroup, final HueItem item, final ColorPickerView overlayView)
    {
        // An unlocked control always sends brightness 0. A locked control at 120 sends 120.
        final int brightness = (control.isLocked()) ? control.getBrightness() : 0;
        
		applyUpdate(control.getBrightnessSeekBarState(), brightness, refreshHandler, syncGroup, item, overlayView);
    }
    
	//*
    //* Apply on-off & brightness updates
	//*
	
    public static void applyUpdate(final int state, final int brightness, final boolean refreshHandler, final boolean syncGroup, final HueItem item, final ColorPickerView overlayView)
    {
        boolean update = false;
        // Any slider state other than 1 or 2 changes nothing, leaves update false and skips the
        // invalidate.
        switch (state)
        {
            // seek bar state 1: update with the given brightness
            case 1:
            {
                shapeUpdater.light = item;
                shapeUpdater.brightness = brightness;
                update = toggler.updatePowerState(shapeUpdater);

                // In state 1, dispatch runs whenever syncGroup is set, even if nothing changed,
                // and the change flag is passed on as its power argument. In state 2 it runs only
                // when the update reported a change.
                if (syncGroup)
                {
                    dispatch(refreshHandler, item, update);
                }
                break;
            }
            // seek bar state 2: switch on when brightness is positive
            case 2:
            {
                shapeUpdater.light = item;
                // Brightness 0, which is what an unlocked control sends, asks for off. Any
                // positive value asks for on.
                shapeUpdater.on = brightness > 0;
                update = brightnessUpdater.update(shapeUpdater);

                if (update && syncGroup)
                {
                    dispatch(refreshHandler, item, update);
                }
                break;
            }
        }

        if (update && overlayView != null)
        {
            overlayView.invalidate();
        }
    }
    
    //*
    //* Apply updates through the item updater
    //*
    
    private static void dispatch(final boolean refreshHandler, final HueItem item, final boolean power)
    {
        // Each call builds a new mapper and sets an empty placement. With an empty placement,
        // ItemUpdater only resets alert and effect on the copy, depending on the reuse flag and
        // the connection type.
        final LightStateMapper mapper = new LightStateMapper();

        request.target = Placement.EMPTY;
        request.reuse = refreshHandler;
        request.mapper = mapper;
        
        if (item instanceof LightGroup)
        {
            // A group is expanded so that each member light is copied and sent on its own; the
            // group itself is not sent.
            for (final Light light : ((LightGroup) item).getLights())
            {
                request.item = copyItem(light, power);
                updater.update(request);
            }
        }
        else
        {
            request.item = copyItem(item, power);
            updater.update(request);
        }
    }

    /**
     * Builds a clone whose state carries only the source's on flag and brightness, plus its color
     * picker properties in one case.
     */
    private static HueItem copyItem(final HueItem item, final boolean power)
    {                        
        if (item == null)
        {
            // A null item yields null, and ItemUpdater.update returns that without doing anything.
            return null;
        }

        final HueItem copy = (HueItem) item.clone();

        final LightState source = ColorUtils.getLightState(item);

        final LightState properties = new LightState();
        properties.setOn(source.getOn());

        // Color properties are copied only when power is true, the source is on, and its primary
        // color is the sentinel or black color. Otherwise none are copied.
        if (power && source.getOn())
        {
            final Color color = source.getColorPickerProperties().getPrimaryColor();

            if (BitmapUtils.isSentinelColor(color) || BitmapUtils.isBlackColor(color))
            {
                properties.setColorPickerProperties(source.getColorPickerProperties());
            }
        }

        properties.setBrightness(source.getBrightness());

        // The three type checks are independent, so every type the clone matches receives the
        // state.
        if (copy instanceof Light)
        {
            ColorUtils.asLight(copy).applyState(properties);
        }

        if (copy instanceof LightGroup)
        {
            ColorUtils.asGroup(copy).setLightState(properties);
        }

        if (copy instanceof MultiLight)
        {
            ColorUtils.asLamp(copy).setLightState(properties);
        }

        return copy;
    }
}
