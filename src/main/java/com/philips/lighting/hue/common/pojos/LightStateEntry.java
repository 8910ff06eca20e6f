package com.philips.lighting.hue.common.pojos;

/**
 * A light state to store in a bridge scene: lightId is the light's unique id, sceneId the scene.
 */
public class LightStateEntry {
   public String lightId;
   public String sceneId;
   public LightState lightState;
}
