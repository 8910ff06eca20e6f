/*
 * Turns each PickerItem visited by PickerPositioner.runAnimation into a Placement through the
 * given Transformer, sets its animate flag and reports it to the positioner's listener.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.callback.Transformer;
import com.philips.lighting.hue.common.collections.Action;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

final class PlacementCallback extends Action {
  final PickerPositioner outer;
  final Transformer callback;
  final boolean animate;

  PlacementCallback(PickerPositioner outer, Transformer callback, boolean animate) {
    this.outer = outer;
    this.callback = callback;
    this.animate = animate;
  }


  @Override
  public final void accept(Object item) {
    PickerItem pickerItem = (PickerItem) item;
    Placement placement = (Placement) this.callback.transform(pickerItem);
    // This overwrites whatever the Transformer set, so animateItem's force argument or
    // animateItems' false decides the flag.
    placement.animate = this.animate;
    // The third argument is always false here, while drag moves report true.
    this.outer.listener.onPlacement(pickerItem.getItem(), placement, false);
  }
}
