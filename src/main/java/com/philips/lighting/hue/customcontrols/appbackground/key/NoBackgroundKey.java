/*
 * Null-object key: it reports itself as null and matches no key, including other null keys.
 */
package com.philips.lighting.hue.customcontrols.appbackground.key;

/**
 * The null-object for a background key.
 */
final class NoBackgroundKey implements BackgroundKey
{
    @Override
    public boolean isNull()
    {
        return true;
    }

    @Override
    public boolean matches(BackgroundKey key)
    {
        return false;
    }
}
