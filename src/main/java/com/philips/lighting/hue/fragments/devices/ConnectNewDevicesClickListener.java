/*
 * Click handler for the connect-new-devices control on DevicesFragment. Over a local bridge
 * connection it logs an analytics event and opens the screen that matches the fragment's devices
 * type; otherwise it shows a local-only notification.
 */
package com.philips.lighting.hue.fragments.devices;

import android.view.View;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.fragments.AutoSearchFragment;
import com.philips.lighting.hue.fragments.settings.SettingsBaseFragment;
import com.philips.lighting.hue.navigation.FragmentNavigator;

import java.security.InvalidParameterException;
import java.util.Map;

final class ConnectNewDevicesClickListener
    implements android.view.View.OnClickListener
{
    final DevicesFragment fragment;

    ConnectNewDevicesClickListener(DevicesFragment devicesfragment)
    {
        fragment = devicesfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Adding lights or devices needs a local connection, so remote sessions only get the
        // FB_LOCAL_ONLY notice.
        if (LightCacheManager.getInstance().isLocalConnected())
        {
            // This reads the field directly. getDevicesType fills it, and onCreateView calls that
            // before this listener is attached, so the value is already cached here.
            switch (fragment.devicesType)
            {
            case 1:
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Settings_ConnectNewLightsSelected", (Map) null);
                    // Type 1 opens AutoSearchFragment and passes the type on; type 2 opens
                    // ConnectDevicesFragment instead, and any other value throws.
                    SettingsBaseFragment searchFragment = AutoSearchFragment.newInstance(fragment.devicesType);
                    FragmentNavigator.showFragment(fragment.hostActivity, searchFragment, true);
                    break;
                }

            case 2:
                {
                    AppAnalytics.getInstance();
                    AppAnalytics.logEvent("Settings_ConnectNewDevicesSelected", (Map) null);
                    ConnectDevicesFragment connectFragment = ConnectDevicesFragment.newInstance();
                    FragmentNavigator.showFragment(fragment.hostActivity, connectFragment, true);
                    break;
                }

            default:
                throw new InvalidParameterException("Unknown type of devices!");
            }
        } else
        {
            NotificationFacade.show(NotificationType.FB_LOCAL_ONLY);
        }
    }
}
