/*
 * A callback with a single onComplete notification; NO_OP is a shared instance whose onComplete
 * does nothing.
 */
package com.philips.lighting.hue.customcontrols.picker;

public interface Listener
{

    final Listener NO_OP = new EmptyListener();

    public abstract void onComplete();

}
