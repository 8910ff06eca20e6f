/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.philips.lighting.hue.customcontrols;

public interface MarkerInterfaceW {}
