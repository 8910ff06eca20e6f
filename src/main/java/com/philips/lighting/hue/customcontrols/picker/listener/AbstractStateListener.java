/*
 * Base for StateListener implementations: onStart, onStop and onCancel are final no-ops,
 * onPlacement is an overridable no-op, and onAttach and onFocusChanged are left to subclasses.
 */
package com.philips.lighting.hue.customcontrols.picker.listener;

import com.philips.lighting.hue.common.pojos.HueItem;
import com.philips.lighting.hue.customcontrols.picker.layout.Placement;

public abstract class AbstractStateListener implements StateListener {

  @Override
  public final void onStart(HueItem lightItem) {}


  @Override
  public void onPlacement(HueItem source, Placement placement, boolean force) {}


  @Override
  public final void onStop(HueItem lightItem) {}


  @Override
  public final void onCancel(HueItem lightItem) {}
}
