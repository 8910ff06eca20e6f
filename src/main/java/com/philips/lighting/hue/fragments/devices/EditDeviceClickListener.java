/*
 * Click handler on EditDeviceFragment's turn-on/off detail. It opens a SceneSwitchFragment for the
 * shown device, passing its parsed id, the fragment's deviceId, and the searching and enabled
 * flags as they are at click time.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.View;

final class EditDeviceClickListener
    implements android.view.View.OnClickListener
{
    final EditDeviceFragment editFragment;

    EditDeviceClickListener(EditDeviceFragment editdevicefragment)
    {
        editFragment = editdevicefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Does nothing without a device; its unique id must be numeric.
        if (editFragment.device == null)
        {
            return;
        }
        editFragment.activity.showFragment(SceneSwitchFragment.newInstance(Long.parseLong(editFragment.device.getUniqueId()), editFragment.deviceId, editFragment.searching, editFragment.enabled), true);
    }
}
