/*
 * Supplies the four ConnectionInfo strings from a scene's name: the name is turned into a prefix
 * once, and each getter passes that prefix with either 0 or maxLength to one of the
 * SceneThumbnails on- or off-suffix helpers.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.pojos.SceneInfo;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

public final class CachedNameProvider implements ConnectionInfo
{
    private final SceneInfo source;
    private final int maxLength;
    private String cachedValue;

    public CachedNameProvider(final SceneInfo source, final int maxLength)
    {
        this.source = source;
        this.maxLength = maxLength;
        // The prefix is computed only here, so later changes to source.name do not reach the
        // getters; source must be non-null.
        cachedValue = SceneThumbnails.getIdPrefix(this.source.name);
    }

    @Override
    public final String getHost()
    {
        return SceneThumbnails.appendOnSuffix(0, cachedValue);
    }

    @Override
    public final String getUsername()
    {
        return SceneThumbnails.appendOnSuffix(maxLength, cachedValue);
    }

    @Override
    public final String getName()
    {
        return SceneThumbnails.appendOffSuffix(0, cachedValue);
    }

    @Override
    public final String getId()
    {
        return SceneThumbnails.appendOffSuffix(maxLength, cachedValue);
    }
}
