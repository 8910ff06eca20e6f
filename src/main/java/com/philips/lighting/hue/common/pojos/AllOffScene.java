/*
 * Light collection whose constructor fixes the type to ALL_OFF and stores an id string of its own.
 */
package com.philips.lighting.hue.common.pojos;

/**
 * Scene that turns all lights off.
 */
public final class AllOffScene extends LightCollection {

   private String id = "";

   public AllOffScene(final String id) {
      super();
      this.id = id;
      type = SceneType.ALL_OFF;
   }

   public final String getId() {
      return id;
   }

}
