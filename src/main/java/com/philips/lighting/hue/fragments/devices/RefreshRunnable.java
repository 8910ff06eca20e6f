/*
 * Main-thread refresh of the DevicesFragment searching view and action bar. The view step is
 * skipped when the view is null, but the menu is still rebuilt.
 */
package com.philips.lighting.hue.fragments.devices;

final class RefreshRunnable
    implements Runnable
{
    final DevicesFragment fragment;

    RefreshRunnable(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void run()
    {
        if (fragment.devicesView != null)
        {
            fragment.devicesView.updateSearchingView();
        }
        fragment.updateActionBar();
    }
}
