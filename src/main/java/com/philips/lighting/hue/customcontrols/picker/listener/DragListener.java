package com.philips.lighting.hue.customcontrols.picker.listener;

import android.graphics.Point;

import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

import java.util.List;

/**
 * <strong>DragListener callback interface</strong>
 * <p>
 * Defines listener events for a drag gesture.
 */
public interface DragListener {

  /**
   * @param touchPoint The touched point.
   * @param dragTarget The drag target.
   * @param items All live items.
   */
  void onDragStart(Point touchPoint, PickerItem dragTarget, List items);


  /**
   * @param touchPoint The current point.
   * @param dragTarget The drag target.
   * @param items All live items.
   * @param itemAreas The areas occupied by drag positions.
   */
  void onDragMove(Point touchPoint, PickerItem dragTarget, List items, List itemAreas);


  /**
   * @param touchPoint The final point.
   * @param dragTarget The drag target.
   * @param items All live items.
   * @param itemAreas The areas occupied by drag positions.
   */
  void onDragEnd(Point touchPoint, PickerItem dragTarget, List items, List itemAreas);
}
