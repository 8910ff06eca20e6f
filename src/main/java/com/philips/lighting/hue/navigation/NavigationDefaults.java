/*
 * Declares an empty final class with no fields or methods.
 */
package com.philips.lighting.hue.navigation;

public final class NavigationDefaults 
{
}
