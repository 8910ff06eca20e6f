package com.philips.lighting.hue.support;

/**
 * Supplies a name entered somewhere else, read when it is needed.
 */
public interface NameProvider
{
    String getName();
}
