/*
 * Forwards seek bar changes to recipesView.listener, the presenter's onSelect and onDeselect.
 * Throttled changes are thinned with a counter kept on recipesView, and the release is reported
 * separately.
 */
package com.philips.lighting.hue.views.lightrecipe;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.listeners.BrightnessChangedListener;
import com.philips.lighting.hue.listeners.BrightnessControl;

/**
 * Implements the BrightnessChangedListener
 * 
 */
final class LightStateListener implements BrightnessChangedListener
{
    final LightRecipesView recipesView;

    LightStateListener( LightRecipesView recipesView )
    {
        this.recipesView = recipesView;
    }

    @Override
    public void onBrightnessChanged( BrightnessControl seekBar, final boolean fromUser,
            final boolean throttled, final boolean released )
    {

        // Example with batchSize 3: throttled changes go through only when lastChangeTime is 0, 3,
        // 6 and so on.
        long batchSize = LightCacheManager.getInstance().getBatchSize();

        // Whether the brightness is at zero
        final boolean held = seekBar.getBrightness() == 0;

        // A change also goes through whenever the slider moves onto or off zero, because touchHeld
        // holds the zero state last sent.
        if ( ( throttled && ( recipesView.lastChangeTime % batchSize == 0 ) ) || ( recipesView.touchHeld != held ) )
        {
            recipesView.touchHeld = held;

            if ( recipesView.listener != null )
            {
                recipesView.listener.onSelect( seekBar.getBrightness() );
            }
        }

        // On release onDeselect runs with the final value, even when the change itself was not
        // forwarded.
        if ( released )
        {
            if ( recipesView.listener != null )
            {
                recipesView.listener.onDeselect( seekBar.getBrightness() );
            }
        }

        // The counter advances on every callback, forwarded or not.
        recipesView.lastChangeTime++;
    }
}
