/*
 * Receives the item list after a collection changes; NONE is a shared listener that ignores every
 * call.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.List;

public interface ChangeListener
{
    public static final ChangeListener NONE = new NoOpChangeListener();
    
    /**
     * The collection changed.
     */
    public void onChanged(List<HueItem> items);
}
