/*
 * Light collection whose constructor fixes its scene type to BLINK.
 */
package com.philips.lighting.hue.common.pojos;

public final class BlinkScene extends LightCollection {

   public BlinkScene() {
      super();

      type = SceneType.BLINK;
   }
}
