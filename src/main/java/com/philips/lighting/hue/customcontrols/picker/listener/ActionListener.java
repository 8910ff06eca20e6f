package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;

/**
 * <strong>ActionListener callback interface.</strong>
 * <p>
 * This interface collects assignment and removal callbacks.
 */
public interface ActionListener {

  /** No operation action listener. */
  public static final ActionListener NO_OP = new NoOpActionListener();


  /**
   * Clear the state of all children in the group.
   * 
   * @param lightGroup The light group.
   */
  void onClear(HueItem lightGroup);


  /**
   * Remove the given item.
   * 
   * @param light The item to remove.
   */
  void onRemove(HueItem light);


  /**
   * Assign the light source to the given target, with an index.
   * 
   * @param lightSource The light source.
   * @param picker The target item.
   * @param index The index.
   */
  void onAssignIndexed(HueItem lightSource, HueItem picker, int index);


  /**
   * Assign the light source to the given target, with an index and a flag.
   * 
   * @param light The light source.
   * @param picker The target item.
   * @param index The index.
   * @param transparent The flag.
   */
  void onAssignFlagged(HueItem light, HueItem picker, int index, boolean transparent);


  /**
   * Assign the source to the target.
   * 
   * @param source The dragged item.
   * @param target The drop target of the drag event.
   */
  void onAssign(HueItem source, HueItem target);
}
