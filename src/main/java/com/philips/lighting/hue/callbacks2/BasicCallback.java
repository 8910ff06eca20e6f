/*
 * Adds no methods; implementers receive only DataCallback's pending, error and success events.
 */
package com.philips.lighting.hue.callbacks2;

public interface BasicCallback extends DataCallback
{
}
