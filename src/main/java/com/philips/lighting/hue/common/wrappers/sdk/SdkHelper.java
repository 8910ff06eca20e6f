/*
 * Declares an empty final class with no fields or methods.
 */
package com.philips.lighting.hue.common.wrappers.sdk;

public final class SdkHelper
{
}
