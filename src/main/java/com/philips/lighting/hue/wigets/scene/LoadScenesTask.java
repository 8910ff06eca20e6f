/*
 * Loads the scenes for the activity's lastBridgeId from the database into the owning
 * SceneDataSource. lastBridgeId must be set first, since longValue() is called on it.
 */
package com.philips.lighting.hue.wigets.scene;

import com.philips.lighting.hue.common.bridge.DatabaseManager;

import java.util.concurrent.Callable;

final class LoadScenesTask implements Callable
{
    final SceneDataSource owner;

    LoadScenesTask(SceneDataSource owner)
    {
        this.owner = owner;
    }

    public Object call()
    {
        owner.scenes = DatabaseManager.getInstance().getScenesByBridgeId(owner.activity.lastBridgeId.longValue());
        return null;
    }
}
