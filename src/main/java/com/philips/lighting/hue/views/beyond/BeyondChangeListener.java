/*
 * Callback contract through which BeyondView reports handle moves, brightness changes and the line
 * values it computes for the top and bottom channels.
 */
package com.philips.lighting.hue.views.beyond;

public abstract interface BeyondChangeListener {
  /**
   * Shared do-nothing instance; BeyondView starts with it and puts it in place of a null listener.
   */
  public static final BeyondChangeListener NO_OP = new NoOpBeyondChangeListener();
  
  public abstract void onBottomPositionChanged(int brightness, boolean animate, boolean forwardToApi);
  
  public abstract void onBrightnessChanged(boolean top, int brightness);
  
  public abstract void onTopPositionChanged(int brightness, boolean animate, boolean forwardToApi);
  
  public abstract void setBottomBrightnessAndPosition(int lineValue, int brightness, boolean animate, boolean forwardToApi);
  
  public abstract void setTopBrightnessAndPosition(int lineValue, int brightness, boolean animate, boolean forwardToApi);
}
