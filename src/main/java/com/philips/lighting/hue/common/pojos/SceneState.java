package com.philips.lighting.hue.common.pojos;

/**
 * Whether a bridge scene is active on the bridge.
 */
public enum SceneState {
   SCENE_STATE_ACTIVE, SCENE_STATE_INACTIVE, SCENE_STATE_UNKNOWN;
}
