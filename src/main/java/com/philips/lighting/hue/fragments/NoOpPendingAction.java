/*
 * An action that does nothing, used as the default.
 */
package com.philips.lighting.hue.fragments;

final class NoOpPendingAction
        implements PendingAction
{
    @Override
    public final void execute()
    {
    }
}
