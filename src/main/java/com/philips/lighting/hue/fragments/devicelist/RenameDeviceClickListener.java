/*
 * Opens the rename popup for a tapped device row, prefilled with the name shown in that row.
 * Before the popup opens, the device change listener is told that the device entered its editing
 * state. A RenameCallback then reports the new name and refreshes the list. A
 * RenameDialogDismissListener reports the end of the editing state when the popup closes. Taps are
 * ignored in delete mode and blocked with a notification when there is no local bridge connection.
 */
package com.philips.lighting.hue.fragments.devicelist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.philips.lighting.hue.R;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.StringCallback;
import com.philips.lighting.hue.views.devices.DeviceChangeListener;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

public class RenameDeviceClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Package-private so RenameCallback can refresh this list after a rename.
     */
    final DeviceSelectionView deviceList;

    public RenameDeviceClickListener(DeviceSelectionView devicesList)
    {
        this.deviceList = devicesList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (deviceList == null || deviceList.getDeleteMode())
        {
            return;
        }

        if (!LightCacheManager.getInstance().isLocalConnected())
        {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
            return;
        }

        TextView current = (TextView) view.findViewById(R.id.edit_name_device);
        assert current != null;
        assert current.getText() != null;
        long deviceId = deviceList.getDevices().get(position).getId();
        final DeviceChangeListener listener = deviceList.getDeviceChangeListener();
        // Paired with onStateChanged(false, deviceId) in RenameDialogDismissListener when the
        // popup closes.
        listener.onStateChanged(true, deviceId);
        StringCallback stringCallback = new RenameCallback(this, listener, deviceId);

        DialogInterface.OnDismissListener dismissListener = new RenameDialogDismissListener(this, listener, deviceId);
        final String nameText = current.getText().toString();
        PopupManager.getInstance().showRenamePageWithListener(nameText, stringCallback, dismissListener);

    }
}
