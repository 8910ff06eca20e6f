package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.customcontrols.picker.callbacks.UpdateRequest;

/**
 * Functions as a request for the user picker to look up a hue light state and update its interface.
 */
public final class PickerUpdate extends UpdateRequest
{
    /**
     * Whether this update is dispatched at all.
     */
    public boolean enabled;

    /**
     * Whether the values are resolved by the picker area instead of by the on state only.
     */
    public boolean ctMode;
}
