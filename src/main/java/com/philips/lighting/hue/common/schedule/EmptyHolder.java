/*
 * A final class with no fields or methods.
 */
package com.philips.lighting.hue.common.schedule;

public final class EmptyHolder
{
    
}
