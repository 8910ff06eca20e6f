/*
 * Observer that ignores every availability change; it backs LocationObserver.NO_OP.
 */
package com.philips.lighting.hue.common.services.location;

final class NoOpLocationObserver implements LocationObserver
{
    @Override
    public final void onAvailabilityChanged(final boolean enabled)
    {
    }
}
