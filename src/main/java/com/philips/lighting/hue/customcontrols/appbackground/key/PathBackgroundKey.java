/*
 * Key that identifies a background by a path string and a tag string. Two keys match when the
 * other key is exactly this class and both strings are equal.
 */
package com.philips.lighting.hue.customcontrols.appbackground.key;

public final class PathBackgroundKey implements BackgroundKey
{

    private String path;

    private String tag;

    /**
     * Instantiates a new path background key.
     * 
     * @param path
     *            the path
     * @param tag
     *            the tag
     */
    public PathBackgroundKey(String path, String tag)
    {
        this.path = path;
        this.tag = tag;
    }

    @Override
    public boolean isNull()
    {
        return false;
    }

    @Override
    public boolean matches(BackgroundKey key)
    {
        if (this == key)
            return true;
        if (key == null || getClass() != key.getClass())
            return false;
        PathBackgroundKey that = (PathBackgroundKey) key;
        // Both fields of this key must be non-null, because equals is called on them; the other
        // key's fields may be null.
        return this.path.equals(that.path) && this.tag.equals(that.tag);
    }

}
