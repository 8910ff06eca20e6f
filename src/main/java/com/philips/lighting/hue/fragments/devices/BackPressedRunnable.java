/*
 * Runnable that triggers a back press on the activity hosting the given EditDeviceFragment.
 */
package com.philips.lighting.hue.fragments.devices;

final class BackPressedRunnable
    implements Runnable
{
    final EditDeviceFragment fragment;

    BackPressedRunnable(EditDeviceFragment editdevicefragment)
    {
        fragment = editdevicefragment;
    }

    @Override
    public final void run()
    {
        fragment.getActivity().onBackPressed();
    }
}
