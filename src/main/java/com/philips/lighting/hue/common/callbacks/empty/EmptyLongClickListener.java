package com.philips.lighting.hue.common.callbacks.empty;

import android.view.View;

/**
 * Class that has an empty implementation of the View.OnLongClickListener interface
 */
final class EmptyLongClickListener implements View.OnLongClickListener
{
  @Override
  public boolean onLongClick( View clicked )
  {
    // False means the long click is not consumed, so a normal click may still follow.
    return false;
  }
}
