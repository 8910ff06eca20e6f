/*
 * Marker interface with no methods, held by AutoSwitchesButtonView through setRotationCallback.
 */
package com.philips.lighting.hue.customcontrols.sceneevent;

public interface RotationCallback
{
}
