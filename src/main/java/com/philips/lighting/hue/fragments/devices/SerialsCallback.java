/*
 * Callback that receives a list of found serials; EMPTY is a shared no-op instance.
 */
package com.philips.lighting.hue.fragments.devices;

import java.util.List;

public interface SerialsCallback
{

    public abstract void onSerialsFound(List list);

    public static final SerialsCallback EMPTY = new EmptySerialsCallback();

}
