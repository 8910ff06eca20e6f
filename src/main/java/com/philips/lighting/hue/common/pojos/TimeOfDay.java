package com.philips.lighting.hue.common.pojos;

/**
 * A MULTI_LIGHT_PROP_SCENE row: links a multi-light and its stored properties to a scene. id
 * starts at -1.
 */
public final class TimeOfDay {

   public Long id = -1L;
   public long sceneId;
   public long multiLightId;
   public long multiLightPropId;

   public TimeOfDay() {
   }

   public TimeOfDay(long sceneId, long multiLightId, long multiLightPropId) {
      this.sceneId = sceneId;
      this.multiLightId = multiLightId;
      this.multiLightPropId = multiLightPropId;
   }
}
