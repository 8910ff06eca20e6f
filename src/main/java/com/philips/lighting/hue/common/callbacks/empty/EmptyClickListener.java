package com.philips.lighting.hue.common.callbacks.empty;

import android.view.View;

/**
 * Class that has an empty implementation of the View.OnClickListener interface
 */
final class EmptyClickListener implements View.OnClickListener
{
  /**
   * Ignores the view, so clicks have no effect.
   */
  @Override
  public void onClick( View clicked )
  {
  }
}
