package com.philips.lighting.hue.views.scenepicker;

import com.philips.lighting.hue.common.pojos.LightCollection;

/**
 * Represents a scene in a {@link SceneListAdapter} item list.
 */
public final class SceneItem implements ListItem
{
    /**
     * The scene this row shows. SceneListAdapter casts every item of type SCENE to this class.
     */
    public final LightCollection scene;

    public SceneItem(LightCollection scene)
    {
        this.scene = scene;
    }

    @Override
    public final ItemType getType()
    {
        return ItemType.SCENE;
    }
}
