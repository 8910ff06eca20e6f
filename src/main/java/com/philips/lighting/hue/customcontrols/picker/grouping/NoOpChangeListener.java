/*
 * Listener whose onChanged ignores the list it gets; ChangeListener.NONE holds one instance.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.pojos.HueItem;

import java.util.List;

final class NoOpChangeListener implements ChangeListener
{
    @Override
    public final void onChanged(final List<HueItem> items)
    {
        // do nothing...
    }
}
