/*
 * Predicate used by PickerPositioner.hitsItem, where an area passes when the target point is
 * already its own nearest snap point for the item.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import android.graphics.Point;

import com.philips.lighting.hue.common.collections.Predicate;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class PointMatcher extends Predicate {
  final PickerPositioner outer;
  final int targetX;
  final int targetY;
  final PickerItem item;

  PointMatcher(PickerPositioner outer, int targetX, int targetY, PickerItem item) {
    this.outer = outer;
    this.targetX = targetX;
    this.targetY = targetY;
    this.item = item;
  }


  @Override
  public final boolean test(Object item2) {
    // The result does not depend on the tested area, because findNearestPoint searches every area
    // the item matches. For example, a target (50,60) kept at (50,60) passes, but one clamped to
    // (51,60) fails.
    Point snapped = this.outer.findNearestPoint(this.targetX, this.targetY, this.item);
    return (snapped.x == this.targetX) && (snapped.y == this.targetY);
  }
}
