package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

/**
 * <strong>StateListener callback interface.</strong>
 * <p>
 * Defines callback functions invoked for {@link HueItem} state changes; extended by {@link ControlListener}.
 */
public interface StateListener {

  /** Default StateListener that performs no operations. */
  public static final StateListener NO_OP = new NoOpStateListener();


  /**
   * Fired when the given HueItem is attached.
   * 
   * @param lightItem The HueItem.
   */
  void onAttach(HueItem lightItem);


  /**
   * Fired when a Placement has been resolved for the given HueItem.
   * 
   * @param source The HueItem.
   * @param placement The Placement for the HueItem.
   * @param force The update flag.
   */
  void onPlacement(HueItem source, Placement placement, boolean force);


  /**
   * Fired when the given HueItem is to leave the picker.
   * 
   * @param lightItem The Item.
   */
  void onStart(HueItem lightItem);


  /**
   * Fired when a touch starts holding the given HueItem.
   * 
   * @param lightItem The HueItem.
   */
  void onStop(HueItem lightItem);


  /**
   * Fired when the touch holding the given HueItem ends.
   * 
   * @param lightItem The HueItem.
   */
  void onCancel(HueItem lightItem);


  /**
   * Notify the listener about a focus change.
   * 
   * @param item The item.
   * @param focus Whether the item has been focused or not.
   */
  void onFocusChanged(HueItem item, boolean focus);
}
