/*
 * Declares a class with no fields or methods.
 */
package com.philips.lighting.hue.helpers;

public final class EmptyMarker
{
}
