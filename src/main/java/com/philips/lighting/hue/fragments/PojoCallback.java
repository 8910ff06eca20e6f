/*
 * Callback that receives a LightCollection; EMPTY is a shared instance that does nothing with it.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.pojos.LightCollection;

public interface PojoCallback
{
    public static final PojoCallback EMPTY = new NoOpPojoCallback();

    void onPojoReceived(LightCollection lightCollection);
}
