package com.philips.lighting.hue.common.pojos;

/**
 * A row of LIGHT_STATE_LIGHTS: links a light and its stored state to a scene.
 */
public class LightStateLights {
   public Long id;
   public Long lightId;
   public Long lightStateId;
   public Long sceneId;
   public Long collectionId;
   public Long groupId;
   public long sceneGroupId;

   public LightStateLights() {
   }

   public LightStateLights(Long lightStateId, Long lightId, Long sceneId) {
      this(null, lightStateId, lightId, sceneId);
   }

   public LightStateLights(Long id, Long lightStateId, Long lightId, Long sceneId) {
      this.id = id;
      this.lightStateId = lightStateId;
      this.lightId = lightId;
      this.sceneId = sceneId;
   }
}
