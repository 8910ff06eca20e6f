/*
 * A Listener whose onComplete does nothing; it backs the shared Listener.NO_OP instance.
 */
package com.philips.lighting.hue.customcontrols.picker;

final class EmptyListener
    implements Listener
{

    @Override
    public final void onComplete()
    {
    }

    EmptyListener()
    {
    }
}
