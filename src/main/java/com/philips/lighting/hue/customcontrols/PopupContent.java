package com.philips.lighting.hue.customcontrols;

import android.graphics.drawable.Drawable;

/**
 * Interface to abstract over content contained in a popup.
 * 
 */
public interface PopupContent {

    /**
     * Get the icon that should be displayed by the popup, if any.
     * 
     * @return an Icon, if any defined, null otherwise.
     */
    public Drawable getIcon();

    /**
     * Get the secondary icon that should be displayed by the popup, if any.
     * 
     * @return A secondary icon, if any defined, null otherwise.
     */
    public Drawable getSecondaryIcon();

    /**
     * Get the title that should be displayed by the popup, if any.
     * 
     * @return A title, as a string, if any defined, empty String otherwise.
     */
    public String getTitle();

    /**
     * Get the subtitle that should be displayed by the popup, if any.
     * 
     * @return A subtitle, as a string, if any defined, empty String otherwise.
     */
    public String getSubtitle();

    /**
     * Get callback action to be performed once the primary action style button is clicked.
     * 
     * @return A runnable to perform once the primary action button is clicked.
     */
    public Runnable getPrimaryAction();

    /**
     * Get callback action to be performed once the secondary action style button is clicked.
     * 
     * @return A runnable to perform once the secondary action button is clicked.
     */
    public Runnable getSecondaryAction();

    /**
     * Get whether the popup can be dismissed.
     * 
     * @return True if the popup can be dismissed, false otherwise.
     */
    public boolean isDismissible();

    /**
     * Get if the popup is currently enabled.
     * 
     * @return True if the popup should be enabled, false otherwise.
     */
    public boolean isEnabled();

    /**
     * Get the footer text of the popup, if any.
     * 
     * @return Footer text as a string, if any defined, empty String otherwise.
     */
    public String getFooterText();
}
