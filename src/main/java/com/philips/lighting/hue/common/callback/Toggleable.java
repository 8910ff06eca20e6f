/*
 * Item that flips its state, reports it, and runs an action after toggling.
 */
package com.philips.lighting.hue.common.callback;

public interface Toggleable
{
    void toggle();

    boolean isChecked();

    void setOnToggledListener( Action onToggledListener );
}
