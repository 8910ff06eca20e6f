package com.philips.lighting.hue.common.callbacks.empty;

import android.view.MotionEvent;
import android.view.View;

/**
 * Class that has an empty implementation of the View.OnTouchListener interface
 */
final class EmptyTouchListener implements View.OnTouchListener
{
  @Override
  public boolean onTouch( View view, MotionEvent event )
  {
    // Returning false leaves the touch unconsumed, so the view's own handling still runs.
    return false;
  }
}
