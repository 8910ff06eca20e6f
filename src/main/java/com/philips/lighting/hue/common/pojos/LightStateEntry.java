package com.philips.lighting.hue.common.pojos;

/**
 * A light state to store in a bridge scene: lightName is the light's unique id, lightId the scene.
 */
public class LightStateEntry {
   public String lightName;
   public String lightId;
   public LightState lightState;
}
