package com.philips.lighting.hue.customcontrols.appbackground;

/**
 * The runnable to set the enabled flag.
 */
final class SetEnabledRunnable implements Runnable
{
    final DualViewAppBackground owner;
    final boolean enabled;
    
    /**
     * Initializes a new instance of the {@link SetEnabledRunnable} class.
     * @param owner The background instance.
     * @param enabled A value: {@code true} if enabled, otherwise {@code false}.
     */
    SetEnabledRunnable(DualViewAppBackground owner, boolean enabled)
    {
        this.owner = owner;
        this.enabled = enabled;
    }
    
    @Override
    public final void run()
    {
        // Runs as the fade completion, so the flag follows the end of the fade rather than the
        // setVisible call.
        this.owner.enabled = this.enabled;
    }
}
