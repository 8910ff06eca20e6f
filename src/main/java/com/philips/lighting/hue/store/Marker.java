/*
 * Empty class with no fields, state or behavior.
 */
package com.philips.lighting.hue.store;

public final class Marker {
}
