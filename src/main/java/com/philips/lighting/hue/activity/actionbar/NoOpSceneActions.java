/*
 * Scene actions that ignore both calls; it backs the SceneActions.NO_OP default.
 */
package com.philips.lighting.hue.activity.actionbar;

/**
 * Does nothing.
 */
final class NoOpSceneActions implements SceneActions
{
    @Override
    public final void onSave()
    {
    }

    @Override
    public final void onStartCreating()
    {
    }
}
