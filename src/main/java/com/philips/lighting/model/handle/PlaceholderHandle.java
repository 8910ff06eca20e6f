package com.philips.lighting.model.handle;

/**
 * A resource link that stands in for a group whose lights are not known yet.
 */
public class PlaceholderHandle extends Handle
{
    public PlaceholderHandle(String alias, String uniqueId)
    {
        super(alias, uniqueId);
    }
}
