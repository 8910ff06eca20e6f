/*
 * Do-nothing Callback behind Callback.NO_OP, whose onComplete has an empty body.
 */
package com.philips.lighting.hue.common.services.callback;

final class EmptyCallback implements Callback {
    @Override
    public final void onComplete() {}
}
