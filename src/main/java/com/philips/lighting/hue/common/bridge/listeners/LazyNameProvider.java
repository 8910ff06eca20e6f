/*
 * Supplies the ConnectionInfo strings from scene ids stored on a LightCollection. Each missing id
 * is created on first access and written back to the collection, so the generated value is shared
 * with every other user of that collection.
 */
package com.philips.lighting.hue.common.bridge.listeners;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionInfo;
import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.utilities.SceneThumbnails;

public final class LazyNameProvider implements ConnectionInfo
{
    private final LightCollection light;

    public LazyNameProvider(final LightCollection light)
    {
        this.light = light;
    }

    @Override
    public final String getHost()
    {
        // Null and empty both count as missing. getHost and getUsername build from the same
        // on-scene index but store into separate fields, as do getName and getId with the
        // off-scene index.
        if (light.getOnSceneId() == null || light.getOnSceneId().isEmpty())
        {
            light.setOnSceneId(SceneThumbnails.createOnSceneId(light, light.getOnSceneIndex()));
        }

        // The value is read back after storing, so a second call skips generation and returns the
        // same id.
        return light.getOnSceneId();
    }

    @Override
    public final String getUsername()
    {
        if (light.getOnSceneId2() == null || light.getOnSceneId2().isEmpty())
        {
            light.setOnSceneId2(SceneThumbnails.createOnSceneId(light, light.getOnSceneIndex()));
        }

        return light.getOnSceneId2();
    }

    @Override
    public final String getName()
    {
        if (light.getOffSceneId() == null || light.getOffSceneId().isEmpty())
        {
            light.setOffSceneId(SceneThumbnails.createOffSceneId(light, light.getOffSceneIndex()));
        }

        return light.getOffSceneId();
    }

    @Override
    public final String getId()
    {
        if (light.getOffSceneId2() == null || light.getOffSceneId2().isEmpty())
        {
            light.setOffSceneId2(SceneThumbnails.createOffSceneId(light, light.getOffSceneIndex()));
        }

        return light.getOffSceneId2();
    }
}
