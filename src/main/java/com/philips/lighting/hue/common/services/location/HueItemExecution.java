package com.philips.lighting.hue.common.services.location;

import com.philips.lighting.hue.common.pojos.HueItem;

/**
 * Definitions necessary to execute a hueitem effectively.
 *
 */
public final class HueItemExecution {

    public final HueItem item;
    /**
     * May be null. recallLocal treats a null callback as a failed recall.
     */
    public final LightStateCallback callback;

    /**
     * Create a new (immutable object) representing executable parameters of a hueItem.
     *
     * @param lsc callback counting the light state calls and responses
     * @param hueItem item to execute
     */
    public HueItemExecution(LightStateCallback lsc, HueItem hueItem) {
        callback = lsc;
        item = hueItem;
    }

}
