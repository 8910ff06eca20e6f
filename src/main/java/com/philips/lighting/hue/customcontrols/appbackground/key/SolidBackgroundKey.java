/*
 * Key for solid backgrounds. It is never null and matches any solid or path key without looking at
 * their contents.
 */
package com.philips.lighting.hue.customcontrols.appbackground.key;

/**
 * The key for a solid background.
 */
public final class SolidBackgroundKey implements BackgroundKey
{
    @Override
    public boolean isNull()
    {
        return false;
    }

    @Override
    public boolean matches(BackgroundKey key)
    {
        return key instanceof SolidBackgroundKey || key instanceof PathBackgroundKey;
    }

}
