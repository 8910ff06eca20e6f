/*
 * Scene kinds; setType maps stored ordinals onto this order, so keep it.
 */
package com.philips.lighting.hue.common.pojos;

public enum SceneType {
   NORMAL,
   ALL_OFF,
   LIGHT_RECIPE,
   HIDDEN, BLINK;
}
