package com.philips.lighting.hue.scene;

/**
 * The actions for a scene.
 */
public enum SceneAction {
    /**
     * Remove the scene.
     */
    DELETE_SCENE,
    /**
     * Rename the scene.
     */
    RENAME,
    /**
     * Edit the scene.
     */
    EDIT_SCENE
}
