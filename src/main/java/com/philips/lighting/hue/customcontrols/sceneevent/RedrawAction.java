/*
 * Runnable posted by AutoSwitchesButtonView after each draw. It checks the button's
 * rotationCallback; with no callback set it returns at once.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

final class RedrawAction implements Runnable
{
    
    final AutoSwitchesButtonView button;
    
    
    RedrawAction( AutoSwitchesButtonView button )
    {
        this.button = button;
    }
    
    
    @Override
    public final void run()
    {
        if ( this.button.rotationCallback != null )
        {
            RotationCallback callback = this.button.rotationCallback;
            AutoSwitchesButtonView view = this.button;
        }
    }
    
}
