package com.philips.lighting.hue.customcontrols.appbackground.source;

import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;

/**
 * A key for the default background.
 */
final class DefaultBackgroundKey implements BackgroundKey
{

    @Override
    public boolean isNull()
    {
        return false;
    }

    /**
     * Identity comparison works because DefaultBackground hands out only its one shared instance.
     */
    @Override
    public boolean matches(BackgroundKey key)
    {
        // There can be only one.
        return key == this;
    }

}
