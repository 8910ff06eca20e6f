package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;

/** Default {@link ActionListener} that performs no operations. */
final class NoOpActionListener implements ActionListener {

  /**
   * Used until a real action listener is set. Every assignment, removal and clear passed here is
   * dropped.
   */
  @Override
  public final void onClear(HueItem group) {
    // No operation
  }


  @Override
  public final void onRemove(HueItem light) {
    // No operation
  }


  @Override
  public final void onAssignFlagged(HueItem source, HueItem target, int color, boolean flag) {
    // No operation
  }


  @Override
  public final void onAssignIndexed(HueItem source, HueItem target, int color) {
    // No operation
  }


  @Override
  public final void onAssign(HueItem source, HueItem target) {
    // No operation
  }
}
