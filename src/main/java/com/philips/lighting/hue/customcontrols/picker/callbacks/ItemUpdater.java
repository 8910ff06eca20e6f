/*
 * Applies a picker update request to an item. An empty placement only resets alert and effect. Any
 * other placement works out a brightness, applies it through the power updater and then resets. A
 * pinned placement takes the brightness from the item's own state. Otherwise the brightness comes
 * from the request's mapper, a clone is powered with it, and the clone replaces request.item. Both
 * updater objects are instance fields reused across calls.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.common.pojos.Light;
import com.philips.lighting.hue.common.pojos.LightState;
import com.philips.lighting.hue.common.utilities.ColorUtils;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

public final class ItemUpdater implements Transformer
{
    //*
    //* Property updaters
    //*

    private PowerStateUpdater populator = new PowerStateUpdater();
    private LightUpdateRequest options = new LightUpdateRequest();

    //*
    //* Conversion callback
    //*

    @Override
    public Object transform(final Object object)
    {
        return update((UpdateRequest)object);
    }

    //*
    //* Color item updater
    //*

    public HueItem update(final UpdateRequest request)
    {
        // A null item comes back as null with nothing applied.
        if (request.item != null)
        {
            if (request.target.equals(Placement.EMPTY))
            {
                resetState(request);
            }
            else
            {
                Integer brightness;

                final HueItem item = request.item;
                final HueItem copy = (HueItem)item.clone();

                final LightState state = ColorUtils.getLightState(request.item);

                if (request.target.pinned)
                {
                    // A pinned placement keeps the item's current brightness and leaves
                    // request.item as the original item.
                    brightness = state.getBrightness();
                }
                else
                {
                    final Transformer mapper = request.mapper;
                    // With no mapper the brightness falls to 0. The cast expects the mapper to
                    // return an Integer.
                    brightness = (mapper == null) ? 0 : (Integer)mapper.transform(state);

                    options.light = copy;
                    options.brightness = brightness;
                    options.enabled = request.forceUpdate;

                    populator.updatePowerState(options);

                    // From here on request.item is the powered clone, so resetState and the return
                    // value act on the clone, while item still refers to the original.
                    request.item = copy;
                }

                resetState(request);
                // The original item is also powered when the request is not reused, or when its
                // state is off and the clone is not selectable. For example, a reused request for
                // a light that is on skips this second call.
                if (!request.reuse || (!state.getOn() && !ColorUtils.isSelectable(copy)))
                {
                    options.light = item;
                    options.brightness = brightness;
                    options.enabled = request.forceUpdate;

                    populator.updatePowerState(options);
                }
            }
        }
        
        return request.item;
    }

    private static void resetState(final UpdateRequest request)
    {
        // Inactive requests skip the reset entirely.
        if (request.active)
        {
            // on a portal connection, alerts & effects are only
            // reset when the item is not reused

            final LightCacheManager manager = LightCacheManager.getInstance();
            final ConnectionState state = manager.getConnectionType();

            final boolean effect = state.equals(ConnectionState.PORTAL_CONNECTION);
            // On a portal connection the reset happens only for a request that is not reused. On
            // any other connection it happens whenever the request is active.
            if (!effect || !request.reuse)
            {
                final HueItem item = request.item;

                // Only lights have their alert and effect indexes set to -55; other item types
                // skip that step.
                if (item instanceof Light)
                {
                    final Light light = (Light)item;

                    light.getLightState().setAlertModeIndex(Integer.valueOf(-55));
                    light.getLightState().setEffectIndex(Integer.valueOf(-55));
                }

                item.isUpdatable();
            }
        }
    }
}
