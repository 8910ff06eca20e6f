package com.philips.lighting.hue.views.scenepicker;

/**
 * Represents a list item to be added to a {@link SceneListAdapter}.
 */
public interface ListItem
{
    /**
     * SceneListAdapter picks the row layout and the cast by this value.
     */
    ItemType getType();
}
