package com.philips.lighting.hue.customcontrols.appbackground;

import com.philips.lighting.hue.common.callback.ArraySupplier;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;

/**
 * Single state supplier.
 */
final class SingleStateProvider implements ArraySupplier
{
    final DualViewAppBackground owner;
    final BackgroundSource state;
    
    /**
     * Initializes a new instance of the {@link SingleStateProvider} class.
     * @param owner The background instance.
     * @param state The state.
     */
    SingleStateProvider(DualViewAppBackground owner, BackgroundSource state)
    {
        this.owner = owner;
        this.state = state;
    }
    
    @Override
    public final Object[] getItems()
    {
        // The array always holds exactly the source given to the constructor.
        return new BackgroundSource[] { this.state };
    }
}
