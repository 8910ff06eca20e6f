/*
 * Declares a public final class with no members.
 */
package com.philips.lighting.hue;

public final class HueConstants {
}
