/*
 * Save action for the network settings screen. It reads a BridgeConfiguration from the view and
 * checks the IP address, netmask and gateway with Diagnostics.isValidIpAddress. It then either
 * applies the configuration and leaves the screen, or shows one error notification.
 */
package com.philips.lighting.hue.fragments.settings;

import com.philips.lighting.hue.diagnostics.Diagnostics;
import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.pojos.Bridge;
import com.philips.lighting.hue.common.pojos.BridgeConfiguration;

import java.util.Map;

final class SaveNetworkSettingsTask implements Runnable {
   final NetworkSettingsFragment fragment;

   SaveNetworkSettingsTask(NetworkSettingsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      BridgeConfiguration configuration = this.fragment.networkSettingsView.buildConfiguration();
      boolean validIp = Diagnostics.isValidIpAddress(configuration.ipAddress);
      boolean validNetmask = Diagnostics.isValidIpAddress(configuration.netmask);
      boolean validGateway = Diagnostics.isValidIpAddress(configuration.gateway);
      // Only an empty proxy address becomes "none"; a null one is left as is.
      if(configuration.proxyAddress != null && configuration.proxyAddress.equals("")) {
         configuration.setProxyAddress("none");
      }

      // Checks run in the order IP, netmask, gateway, and only the first invalid field is
      // reported. For example, a valid IP with a bad netmask and a bad gateway shows only
      // FB_INVALID_NETMASK.
      if(validIp && validNetmask && validGateway) {
         Bridge.updateConfiguration(configuration);
         AppAnalytics.getInstance();
         AppAnalytics.logEvent("Settings_NetworkSettingsSaved", (Map)null);
         // Set before the back press, so the fragment's flag already records the save when going
         // back is handled.
         this.fragment.markConfigChanged();
         this.fragment.getActivity().onBackPressed();
      } else if(!validIp) {
         NotificationFacade.show(NotificationType.FB_INVALID_IP);
      } else if(!validNetmask) {
         NotificationFacade.show(NotificationType.FB_INVALID_NETMASK);
      } else {
         NotificationFacade.show(NotificationType.FB_INVALID_GATEWAY);
      }

   }
}
