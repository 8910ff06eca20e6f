/*
 * Ends the editing state for one device when the rename popup is dismissed, calling the change
 * listener with false to balance the true sent when the popup opened.
 */
package com.philips.lighting.hue.fragments.devicelist;

import android.content.DialogInterface;

import com.philips.lighting.hue.views.devices.DeviceChangeListener;

final class RenameDialogDismissListener implements DialogInterface.OnDismissListener
{
    RenameDialogDismissListener(RenameDeviceClickListener outer, DeviceChangeListener listener, long deviceId)
    {
        this.outer = outer;
        this.listener = listener;
        this.deviceId = deviceId;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        listener.onStateChanged(false, deviceId);
    }

    final DeviceChangeListener listener;
    final RenameDeviceClickListener outer;
    final long deviceId;
}
