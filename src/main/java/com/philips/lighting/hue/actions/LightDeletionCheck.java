/*
 * Consulted by DeletedLightsHandler; a false answer triggers the device refresh.
 */
package com.philips.lighting.hue.actions;

public interface LightDeletionCheck {
  boolean isDeletionConfirmed();
}
