package com.philips.lighting.hue.common.bridge.listeners2;

import com.philips.lighting.hue.common.pojos.MultiLight;

import java.util.List;

/**
 * A listener interface that should be implemented by anybody who wishes to listen to a list of groups.
 */
public interface GroupListener
{
    /**
     * A group has been added or updated in the data set.
     * @param group
     *            the added or updated group
     */
    void onGroupsAdded(final List group);

    /**
     * A group has been removed from the data set.
     * @param group
     *            the removed group
     */
    void onGroupsRemoved(List group);

    /**
     * To be called indicating the scene for a group has been found.
     * @param scene
     *            the scene that was found.
     */
    void onScene(MultiLight scene);
}
