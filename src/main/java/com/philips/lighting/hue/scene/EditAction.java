package com.philips.lighting.hue.scene;

/**
 * The edit actions for a scene.
 */
public enum EditAction {
    /**
     * Edit the scene.
     */
    EDIT_SCENE,
    /**
     * Declared between EDIT_SCENE and CHANGE_BACKGROUND, so moving it changes later ordinals.
     */
    SCENE_EDIT,
    PAGE_EDIT,
    /**
     * Change the background.
     */
    CHANGE_BACKGROUND
}
