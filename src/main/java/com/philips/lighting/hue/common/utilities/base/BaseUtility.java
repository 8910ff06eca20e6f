/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.philips.lighting.hue.common.utilities.base;

public abstract class BaseUtility {
}
