/*
 * PojoCallback whose onPojoReceived ignores the light collection; it backs PojoCallback.EMPTY.
 */
package com.philips.lighting.hue.fragments;

import com.philips.lighting.hue.common.pojos.LightCollection;

final class NoOpPojoCallback implements PojoCallback
{
    @Override
    public final void onPojoReceived(LightCollection lightCollection) {
    }
}
