package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.items.ColorGroupItem;
import com.philips.lighting.hue.customcontrols.picker.items.PickerItem;

/**
 * <strong>ControlListener callback interface.</strong>
 * <p>
 * Extends {@link StateListener} with callbacks for drag events between {@link HueItem}s.
 */
public interface ControlListener extends StateListener {

  /** Default ControlListener that performs no operations. */
  public static final ControlListener NO_OP = new NoOpControlListener();


  /**
   * @param listener The StateListener to forward state callbacks to.
   */
  void setListener(StateListener listener);


  /**
   * @param source The HueItem being dragged.
   * @param target The HueItem over which the source is hovering.
   * @return An Item to display when hovering.
   */
  PickerItem resolveAction(HueItem source, HueItem target);


  /**
   * Fired when the source has been moved onto the target.
   * 
   * @param source The HueItem being dragged.
   * @param target The HueItem target of the drag operation.
   * @param duration The value passed on with the move.
   */
  void onMoved(HueItem source, HueItem target, int duration);


  /**
   * Fired when the given HueItem is released.
   * 
   * @param lightItem The released HueItem.
   */
  void onReleased(HueItem lightItem);


  /**
   * Build an information object for the given HueItem.
   * 
   * @param lightItem The HueItem to describe.
   * @return A ColorGroupItem for the group built from the item.
   */
  ColorGroupItem buildInfo(HueItem lightItem);
}
