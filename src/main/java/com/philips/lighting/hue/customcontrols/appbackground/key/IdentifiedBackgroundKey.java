package com.philips.lighting.hue.customcontrols.appbackground.key;

/**
 * The interface for background keys that are based on an identifier.
 */
public interface IdentifiedBackgroundKey extends BackgroundKey
{
    /**
     * False for a preset without an identifier and for an all-off scene.
     */
    boolean isTimed();

    /**
     * @return the identifier for the background, or -1 if there is no identifier.
     */
    long getId();
}
