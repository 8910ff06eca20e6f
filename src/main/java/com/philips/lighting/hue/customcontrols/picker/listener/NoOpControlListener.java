/*
 * Null-object ControlListener held in ControlListener.NO_OP. PickerPositioner and
 * ForwardingControlListener start with it, so callbacks made before a real listener is assigned do
 * nothing.
 */
package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

/** Default {@link ControlListener} that performs no operations. */
final class NoOpControlListener implements ControlListener {

  @Override
  public final void setListener(StateListener listener) {
    // No operation
  }


  @Override
  public final void onFocusChanged(HueItem lightItem, boolean focus) {
    // No operation
  }


  @Override
  public final void onAttach(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onStart(HueItem lightItem) {
    // No operation
  }


  @Override
  public final void onPlacement(HueItem lightItem, Placement placement, boolean force) {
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
  public final PickerItem resolveAction(HueItem source, HueItem target) {
    // Returns PickerItem.ROOT_ITEM rather than null, the same value ForwardingControlListener
    // returns for a source that is not a LightGroup.
    return PickerItem.ROOT_ITEM;
  }


  @Override
  public final void onMoved(HueItem source, HueItem target, int position) {
    // No operation
  }


  @Override
  public final void onReleased(HueItem lightItem) {
    // No operation
  }


  @Override
  public final ColorGroupItem buildInfo(HueItem lightItem) {
    // Unlike resolveAction, this returns null, so any caller using the result must check for null.
    return null;
  }
}
