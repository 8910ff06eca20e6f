package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import com.philips.lighting.model.Scene;

import java.util.List;

/**
 * Reads the bridge's scenes and writes scenes and the group actions that recall them.
 */
public interface SceneSerializer extends ClipResource {
    List deserialize(c jsonResponse);

    c serialize(Scene scene);

    /** The group action that recalls the scene with the given id. */
    c serializeAction(String sceneId);
}
