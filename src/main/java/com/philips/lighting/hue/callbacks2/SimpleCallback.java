/*
 * Adds nothing to DataCallback; implementers get the same pending, error and success events.
 */
package com.philips.lighting.hue.callbacks2;

public interface SimpleCallback extends DataCallback
{
}
