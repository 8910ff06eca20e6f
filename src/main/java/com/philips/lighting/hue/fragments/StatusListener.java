/*
 * Listener that reports whether it is active and receives string value changes; NO_OP6 is a shared
 * instance that is never active and ignores values.
 */
package com.philips.lighting.hue.fragments;

public interface StatusListener
{

    public static final StatusListener NO_OP6 = new NoOpStatusListener();

    public abstract boolean isActive();

    public abstract void onValueChanged(String s);

}
