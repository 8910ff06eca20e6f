/*
 * Callbacks for saving a scene and for starting to create one.
 */
package com.philips.lighting.hue.activity.actionbar;

public interface SceneActions
{
    public static final SceneActions NO_OP = new NoOpSceneActions();

    void onSave();

    void onStartCreating();
}
