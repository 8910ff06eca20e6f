/*
 * On the first move of a drag, PickerPositioner runs this action over each area whose type the
 * dragged item's matcher rejects, resetting every such area.
 */
package com.philips.lighting.hue.customcontrols.picker.layout;

import com.philips.lighting.hue.common.collections.Action;
import com.philips.lighting.hue.customcontrols.picker.areas.AreaSelection;

final class ClearCallback extends Action {
  final PickerPositioner outer;

  ClearCallback(PickerPositioner outer) {
    this.outer = outer;
  }


  @Override
  public final void accept(Object obj) {
    AreaSelection selection = (AreaSelection) obj;
    selection.reset();
  }
}
