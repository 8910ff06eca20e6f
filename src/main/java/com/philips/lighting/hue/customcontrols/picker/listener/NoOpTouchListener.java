package com.philips.lighting.hue.customcontrols.picker.listener;

import android.view.MotionEvent;

/** Default {@link TouchListener} that performs no operations. */
final class NoOpTouchListener implements TouchListener {

  /**
   * Touch events are discarded.
   */
  @Override
  public final void onTouch(MotionEvent ev) {
    // No operation
  }
}
