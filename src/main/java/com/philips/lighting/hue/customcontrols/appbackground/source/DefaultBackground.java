package com.philips.lighting.hue.customcontrols.appbackground.source;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;

/**
 * A default background source.
 */
public final class DefaultBackground implements BackgroundSource
{
    /**
     * One shared key, so every default background matches every other, whatever resources it was
     * built with.
     */
    private final static BackgroundKey defaultKey = new DefaultBackgroundKey();

    private final Resources resources;

    /**
     * Instantiates a new default background.
     */
    public DefaultBackground(Resources res)
    {
        // The resources must not be null; they are used to load the gradient drawable.
        this.resources = res;
    }

    /** {@inheritDoc} This background is never plain. */
    @Override
    public boolean isPlain()
    {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public Drawable getDrawable2()
    {
        return resources.getDrawable(R.drawable.default_bg_gradient);
    }

    /** @return the key, which is always the same for the default background source. */
    @Override
    public BackgroundKey getKey()
    {
        return defaultKey;
    }

    @Override
    public void reset()
    {
        // No smart cleanup needs to be done.
    }
}
