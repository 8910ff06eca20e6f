/*
 * Key for a preset background that holds its owning source and its mood. Two keys match when the
 * moods are the same constant and the owners have the same presetId. A presetId of -1 makes the
 * key untimed, and getId returns that value as it is.
 */
package com.philips.lighting.hue.customcontrols.appbackground.source;

import com.philips.lighting.hue.common.pojos.RecipeMood;
import com.philips.lighting.hue.customcontrols.appbackground.key.BackgroundKey;
import com.philips.lighting.hue.customcontrols.appbackground.key.IdentifiedBackgroundKey;

/**
 * The key for a preset background.
 */
final class PresetBackgroundKey implements IdentifiedBackgroundKey
{
    private final RecipeMood preset;
    final PresetBackground owner;

    PresetBackgroundKey(PresetBackground r, RecipeMood preset)
    {
        this.owner = r;
        this.preset = preset;
    }

    @Override
    public boolean isNull()
    {
        return false;
    }

    @Override
    public boolean matches(BackgroundKey key)
    {
        if (key instanceof PresetBackgroundKey)
        {
            PresetBackgroundKey pb = (PresetBackgroundKey)key;
            // Two sources with the same mood and no id (both -1) also match.
            if (preset == pb.preset && owner.presetId == pb.owner.presetId)
                return true;
        }

        return false;
    }

    @Override
    public boolean isTimed()
    {
        return -1 != owner.presetId;
    }

    @Override
    public long getId()
    {
        return owner.presetId;
    }
}
