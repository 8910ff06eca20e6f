/*
 * Do-nothing BeyondChangeListener behind BeyondChangeListener.NO_OP, so BeyondView can call its
 * listener without null checks.
 */
package com.philips.lighting.hue.views.beyond;

final class NoOpBeyondChangeListener
  implements BeyondChangeListener
{
  /**
   * All five callbacks ignore their arguments and return at once.
   */
  @Override
  public final void onBottomPositionChanged(int position, boolean forwardToApi, boolean animate) {}
  
  @Override
  public final void onBrightnessChanged(boolean top, int brightness) {}
  
  @Override
  public final void onTopPositionChanged(int position, boolean forwardToApi, boolean animate) {}
  
  @Override
  public final void setBottomBrightnessAndPosition(int blue, int brightness, boolean animate, boolean forwardToApi) {}
  
  @Override
  public final void setTopBrightnessAndPosition(int blue, int brightness, boolean animate, boolean forwardToApi) {}
}
