/*
 * Handles a tap on a device row when the list is not in delete mode. With a local bridge
 * connection, a tablet shows a ReviewDialogFragment sized to the content area. That dialog's
 * presenter is a SensorSwitchFragment for the tapped device, and its lifecycle callbacks come from
 * that same fragment. A phone instead replaces the current screen with a SensorFragment, but only
 * for devices that are not programmed. Without a local connection it shows the local-only
 * notification and opens nothing.
 */
package com.philips.lighting.hue.fragments.devicelist;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.View;
import android.widget.AdapterView;

import com.philips.lighting.hue.HueApplication;
import com.philips.lighting.hue.HueContentActivity;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.fragments.SensorFragment;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;
import com.philips.lighting.hue.fragments.pagecallbacks.PageCallbacks;
import com.philips.lighting.hue.fragments.sceneschedule.SensorSwitchFragment;
import com.philips.lighting.hue.imaging.DisplayUtils;
import com.philips.lighting.hue.views.devices.DeviceItem;
import com.philips.lighting.hue.views.devices.DeviceSelectionView;

public final class DeviceItemClickListener implements AdapterView.OnItemClickListener
{
    private final DeviceSelectionView deviceList;

    public DeviceItemClickListener(DeviceSelectionView deviceList)
    {
        this.deviceList = deviceList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id)
    {
        // Taps are ignored when no list was given or while rows are being picked for deletion.
        if (deviceList == null || deviceList.getDeleteMode())
        {
            return;
        }

        // The row position is used directly as an index into getDevices(), so the adapter must
        // show the devices in that same order.
        DeviceItem clickedDevice = deviceList.getDevices().get(position);
        String identifier = clickedDevice.getNumericId();

        LightCacheManager cacheManager = LightCacheManager.getInstance();

        if (cacheManager.isLocalConnected())
        {
            Resources resources = HueApplication.getAppContext().getResources();
            if (ViewUtils.isTablet(resources))
            {
                Point screenSize = DisplayUtils.getContentSize();
                // The dialog is sized to the measured content area rather than the full screen;
                // newSizedInstance passes these values on as the window width and height.
                ReviewDialogFragment dialog = ReviewDialogFragment.newSizedInstance(screenSize.x, screenSize.y);

                SensorSwitchFragment sensorFragment = new SensorSwitchFragment(HueContentActivity.getInstance().getApplicationContext(), identifier);
                // set up a state listener
                PageCallbacks lifecycle = sensorFragment.getSensorListener();
                // Set before show so that the fragment's lifecycle methods already reach the
                // sensor fragment's callbacks from onCreate onward.
                dialog.setLifecycle(lifecycle);

                // configure the UI
                dialog.setPresenter(sensorFragment);

                // show the dialog
                String name = ViewUtils.getFragmentName(dialog);
                dialog.show(HueContentActivity.getInstance().getSupportFragmentManager(), name);
            }
            else if (!clickedDevice.isProgrammed())
            {
                // Reached only on phones; tapping a programmed device on a phone does nothing.
                SensorFragment dimmerFragment = SensorFragment.newInstance(identifier);
                HueContentActivity.getInstance().replaceFragment(dimmerFragment, true);
            }
        }
        else
        {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }
}
