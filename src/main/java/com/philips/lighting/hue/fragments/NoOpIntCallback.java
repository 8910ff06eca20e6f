/*
 * Implementation behind IntCallback.NONE; accept ignores its argument.
 */
package com.philips.lighting.hue.fragments;

final class NoOpIntCallback implements IntCallback {

    @Override
    public final void accept(int value) {
        // no-op
    }
}
