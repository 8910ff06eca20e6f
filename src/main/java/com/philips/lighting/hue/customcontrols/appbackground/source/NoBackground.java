/*
 * Null-object background source: it has no drawable, its key is BackgroundKey.NONE, which matches
 * nothing, and reset does nothing. Unlike the default and preset sources, it reports itself as
 * plain.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;

final class NoBackground implements BackgroundSource
{
    /** {@inheritDoc} */
    @Override
    public Drawable getDrawable2()
    {
        return null;
    }

    @Override
    public BackgroundKey getKey()
    {
        return BackgroundKey.NONE;
    }

    @Override
    public boolean isPlain()
    {
        return true;
    }

    @Override
    public void reset()
    {
        // No smart cleanup needs to be done.
    }
}
