package com.philips.lighting.hue.customcontrols.slidingcontents.listeners;

import com.philips.lighting.hue.common.pojos.RecipeMood;

import java.util.List;

/**
 * Listener for updating the contents of a collection slider.
 */
public interface ContentsListener {

    /** Reusable NO_OP implementation. */
    public static final ContentsListener NO_OP = new NoOpContentsListener();

    /**
     * Called to update the contents for several items.
     * @param lights The items to show contents for.
     */
    public void onLightsChanged(List lights);

    /**
     * Called to update the contents for a single item.
     * @param light The item to show contents for.
     */
    public void onLightChanged(RecipeMood light);
}
