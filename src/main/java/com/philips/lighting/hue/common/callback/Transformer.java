/*
 * Maps one object to another; no default implementation is provided here.
 */
package com.philips.lighting.hue.common.callback;

public interface Transformer
{
    Object transform(Object o);
}
