package com.philips.lighting.hue.customcontrols.appbackground.key;

/**
 * A background key is an identifier for a background, that can match itself against other
 * background keys in order to allow background comparison.
 */
public interface BackgroundKey
{
    /**
     * Shared key for the empty background. It matches no key, not even itself.
     */
    BackgroundKey NONE = new NoBackgroundKey();

    /** @return whether the key matches another key. */
    boolean matches(BackgroundKey key);

    /** @return whether the key is "null" or no-op, which should be treated as inexistent. */
    boolean isNull();
}
