package com.philips.lighting.hue.sdk.clip;

import a.a.a.c;

import java.util.List;

/**
 * Reads the bridge's scenes and writes scenes and the group actions that recall them.
 */
public interface SceneSerializer extends ClipResource {
    List deserialize(c jsonResponse);
}
