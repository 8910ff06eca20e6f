package com.philips.lighting.hue.customcontrols.picker.listener;

/**
 * <strong>ToggleListener callback interface.</strong>
 * <p>
 * Defines the callback function invoked when a toggle state changes.
 */
public interface ToggleListener {

  /** Default ToggleListener that performs no operations. */
  ToggleListener NO_OP = new NoOpToggleListener();


  /**
   * Callback for toggle action.
   * 
   * @param state The new toggle state.
   */
  void onToggled(boolean state);
}
