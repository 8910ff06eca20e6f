/*
 * Callback that receives one int; NONE is a shared instance that ignores the value.
 */
package com.philips.lighting.hue.fragments;

public interface IntCallback {

    public static final IntCallback NONE = new NoOpIntCallback();

    public abstract void accept(int value);
}
