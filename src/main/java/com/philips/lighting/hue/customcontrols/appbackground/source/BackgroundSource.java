package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;

/**
 * The interface for a background source.
 */
public interface BackgroundSource
{
    /**
     * Shared empty source: it has no drawable, a key that matches nothing, and it reports itself
     * as plain.
     */
    public final BackgroundSource NONE = new NoBackground();

    /** @return the background key. */
    BackgroundKey getKey();

    /** @return the background's drawable, may be null. */
    Drawable getDrawable2();

    /** @return true if a background is "plain", without any effect applied to it. */
    boolean isPlain();

    /** Resets the background. */
    void reset();
}
