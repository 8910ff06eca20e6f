package com.philips.lighting.hue.customcontrols.picker.listener;

import android.view.MotionEvent;

/**
 * <strong>TouchListener callback interface.</strong>
 * <p>
 * Defines a callback function invoked with a {@link MotionEvent}.
 */
public interface TouchListener {

  /** Default TouchListener that performs no operations. */
  TouchListener NO_OP = new NoOpTouchListener();


  /**
   * The callback function.
   * 
   * @param event The MotionEvent for the current touch stream.
   */
  void onTouch(MotionEvent event);
}
