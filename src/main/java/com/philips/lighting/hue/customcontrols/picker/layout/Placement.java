package com.philips.lighting.hue.customcontrols.picker.layout;

import android.graphics.PointF;

import com.philips.lighting.hue.common.pojos.Color;
import com.philips.lighting.hue.common.wrappers.sdk.AreaType;

/**
 * <strong>Placement helper class.</strong>
 * <p>
 * This class captures positioning data describing the position and color state of a touch event.
 */
public final class Placement {

  /** The Placement used for a null Point or when no area was hit. */
  public static final Placement EMPTY = new Placement(-1, AreaType.UNKNOWN_AREA, new PointF(), null, 0);


  /**
   * @param index Index of the area among the areas of its type.
   * @param area The color type of the Area.
   * @param offset The X and Y offset of the touched point, relative to the Area, as a percentage value.
   * @param color The color at the Point.
   * @param value The integer color temperature at the Point.
   */
  Placement(int index, AreaType area, PointF offset, Color color, Integer value) {
    this.index = index;
    this.area = area;
    this.offset = offset;
    this.color = color;
    this.value = value;
  }

  /**
   * Index, area and offset are fixed when a Placement is built. Color, animate, pinned and value
   * can be changed afterwards by listeners and callbacks.
   */
  public final int index;
  public final AreaType area;
  public final PointF offset;
  /**
   * EMPTY is a shared instance, so writing a mutable field on it changes it for every later use of
   * EMPTY.
   */
  public Color color;
  public boolean animate = false;
  public boolean pinned;
  public Integer value;

}
