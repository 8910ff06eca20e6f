/*
 * Mutable holder for the inputs ItemUpdater reads. forceUpdate and active default to true, and
 * ItemUpdater may swap item for a powered clone.
 */
package com.philips.lighting.hue.customcontrols.picker.callbacks;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

public class UpdateRequest
{
    public boolean reuse;

    public Placement target;

    public Transformer mapper;

    public HueItem item;

    public boolean forceUpdate = true;

    public boolean active = true;
}
