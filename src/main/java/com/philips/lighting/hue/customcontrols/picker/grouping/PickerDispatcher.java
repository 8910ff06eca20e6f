/*
 * Forwards each enabled picker update to an item updater after choosing how its values are read:
 * ct mode uses the area-based resolver, otherwise the on-state fallback resolver. Disabled updates
 * are dropped, and any mapper already set on the update is overwritten.
 */
package com.philips.lighting.hue.customcontrols.picker.grouping;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.customcontrols.picker.callbacks.ItemUpdater;

/**
 * Dispatches item status (off) and color (ct mode) updates.
 */
public final class PickerDispatcher implements Transformer
{
    private ItemUpdater pickerHelper = new ItemUpdater();
    
    private Transformer hueResolver = new HueValueResolver();
    private Transformer brightnessResolver = new FallbackValueResolver();
    
    @Override
    public final Object transform(final Object obj)
    {
        return this.dispatch((PickerUpdate)obj);
    }
    
    public final Void dispatch(final PickerUpdate update)
    {
        // only dispatch enabled updates
        if (update.enabled)
        {
            update.mapper = update.ctMode ? this.hueResolver : this.brightnessResolver;
            this.pickerHelper.update(update);
        }
        
        return null;
    }
}
