/*
 * Ignores every PageListener callback. It serves as PageListener.NONE, the listener a PageState
 * starts with, so PageState can notify without null checks.
 */
package com.philips.lighting.hue.views.dashboard.grid;

final class NoOpPageListener implements PageListener
{
    @Override
    public final void onViewInserted(final int index)
    {
        // Do nothing
    }

    @Override
    public final void onViewRemoved(final int index)
    {
        // Do nothing
    }

    @Override
    public final void onViewShown(final int index)
    {
        // Do nothing
    }

    @Override
    public final void onViewAdded(final int i)
    {
        // Do nothing
    }

    @Override
    public final void onCleared()
    {
        // Do nothing
    }
}
