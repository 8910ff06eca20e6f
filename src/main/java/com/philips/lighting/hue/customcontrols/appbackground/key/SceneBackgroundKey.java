/*
 * Key built from a light collection, used to tell whether two scene backgrounds show the same
 * scene. The constructor caches a null flag, set for all-off or inactive scenes, and a label. Keys
 * match on sequence number, type, null flag and label. The id is the sequence number, and every
 * type except all-off counts as timed.
 */
package com.philips.lighting.hue.customcontrols.appbackground.key;

import com.philips.lighting.hue.common.pojos.LightCollection;
import com.philips.lighting.hue.common.pojos.SceneImage;
import com.philips.lighting.hue.common.pojos.SceneType;

/**
 * A key based on a scene or extended scene.
 */
public final class SceneBackgroundKey implements IdentifiedBackgroundKey
{
    private final LightCollection scene;
    private final Boolean nullKey;
    private final String label;

    public SceneBackgroundKey(LightCollection scene)
    {
        this.scene = scene;
        this.nullKey = isAllOff(scene) || scene.isInactive();

        switch (scene.getType())
        {
            case NORMAL:
                // Only NORMAL scenes are cast to SceneImage for their thumbnail URL. Every other
                // type gets an empty label, so those keys match on number, type and flag alone.
                label = ((SceneImage)scene).getThumbnailUrl();
                break;
            default:
                label = "";
        }
    }

    private static boolean isAllOff(LightCollection scene)
    {
        return SceneType.ALL_OFF.equals(scene.getType());
    }

    @Override
    public boolean isNull()
    {
        return nullKey;
    }

    @Override
    public boolean matches(BackgroundKey key)
    {
        if (key == null || !(key instanceof SceneBackgroundKey))
            return false;

        SceneBackgroundKey other = (SceneBackgroundKey)key;
        // A key whose label is null matches no key: a null other.label fails the check, and a
        // non-null one is not equal to null.
        return other.scene.getSequenceNumber().equals(scene.getSequenceNumber()) && other.scene.getType().equals(scene.getType()) && other.nullKey.equals(nullKey) && other.label != null && other.label.equals(label);
    }

    @Override
    public boolean isTimed()
    {
        return !isAllOff(scene);
    }

    @Override
    public long getId()
    {
        return scene.getSequenceNumber();
    }
}
