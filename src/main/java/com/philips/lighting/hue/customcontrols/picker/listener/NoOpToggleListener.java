package com.philips.lighting.hue.customcontrols.picker.listener;

/** Default {@link ToggleListener} that performs no operations. */
final class NoOpToggleListener implements ToggleListener {

  /**
   * Toggle changes are ignored; this is the default when no listener is set.
   */
  @Override
  public final void onToggled(boolean active) {
    // No operation
  }
}
