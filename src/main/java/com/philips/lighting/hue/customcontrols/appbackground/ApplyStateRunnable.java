package com.philips.lighting.hue.customcontrols.appbackground;

import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;

/**
 * Applies a new state.
 */
final class ApplyStateRunnable implements Runnable
{
    final DualViewAppBackground owner;
    final BackgroundSource state;
    
    /**
     * Initializes a new instance of the {@link ApplyStateRunnable} class.
     * @param owner The background instance.
     * @param state The next state.
     */
    ApplyStateRunnable(DualViewAppBackground owner, BackgroundSource state)
    {
        this.owner = owner;
        this.state = state;
    }
    
    @Override
    public final void run()
    {
        // Always animates and goes through setState's unchanged-state check like any later call.
        this.owner.setState(this.state, true);
    }
}
