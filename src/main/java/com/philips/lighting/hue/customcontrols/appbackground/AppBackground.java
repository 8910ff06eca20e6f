package com.philips.lighting.hue.customcontrols.appbackground;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.source.BackgroundSource;

/**
 * The app background interface.
 */
public interface AppBackground
{
    /**
     * Gets the bitmap drawable.
     * @return A drawable.
     */
    Drawable getDrawable();
    
    /**
     * Gets the current state.
     * @return The state key.
     */
    BackgroundKey getCurrentState();
    
    /**
     * Checks whether the background is visible.
     * @return A flag.
     */
    boolean isVisible();
    
    /**
     * Informs of a configuration change.
     * @param newConfig The new configuration.
     */
    void onConfigurationChanged2(Configuration newConfig);
    
    /**
     * Sets the visible flag.
     * @param showBackground A value: true if the background is to be shown, otherwise hidden.
     */
    void setVisible(boolean showBackground);
    
    /**
     * Sets the state with the source specification and optionally animates the transition.
     * @param state The background source.
     * @param animate The flag specifying whether to animate.
     */
    void setState(BackgroundSource state, boolean animate);
}
