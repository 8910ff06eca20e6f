package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

/** Default {@link StateListener} that performs no operations. */
final class NoOpStateListener implements StateListener {

  /**
   * Every state callback is ignored. Forwarders can start from this default and call it without a
   * null check.
   */
  @Override
  public final void onAttach(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onStart(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onPlacement(HueItem source, Placement placement, boolean force) {
    // No operation
  }


  @Override
  public final void onStop(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onCancel(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onFocusChanged(HueItem item, boolean focus) {
    // No operation
  }
}
