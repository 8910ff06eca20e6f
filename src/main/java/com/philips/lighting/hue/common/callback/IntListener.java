/*
 * Receives a selected position; unlike its siblings, it offers no shared no-op instance.
 */
package com.philips.lighting.hue.common.callback;

public interface IntListener
{
    void onSelected( int position );
}
