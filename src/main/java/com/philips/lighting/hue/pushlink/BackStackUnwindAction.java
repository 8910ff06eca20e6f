/*
 * Callback for the local-connection-lost popup on the scene selection screen: close retries the
 * local bridge connection, refresh jumps back down the fragment back stack.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.fragments.HueBaseFragment;

final class BackStackUnwindAction extends AbstractLifecycleCallback {
  final PopupCoordinator popup;

  BackStackUnwindAction(PopupCoordinator popup) {
    this.popup = popup;
  }

  @Override
  public final void onClose() {
    LightCacheManager lightCacheManager = LightCacheManager.getInstance();
    boolean status = lightCacheManager.connectToIp(BridgeConnectionHelper.getLocalBridgeIp(this.popup.activity));
    if (status) {
    	NotificationFacade.show(NotificationType.HUD_CONNECTING);
    }
  }

  @Override
  public final void onRefresh() {
    super.onRefresh();

    int last = this.popup.activity.getSupportFragmentManager().getBackStackEntryCount() - 1;
    // The target index is the entry count minus three; five entries give last 4 and cut 2. The
    // index is valid only when the stack holds at least three entries.
    int cut = last - 2;
    String penultimate = this.popup.activity.getSupportFragmentManager().getBackStackEntryAt(cut).getName();
    HueBaseFragment previous = this.popup.activity.findFragmentByTag(penultimate);
    // If no fragment carries that entry's name as its tag, the default screen is shown instead.
    if (previous != null) {
    	this.popup.activity.getActivityHelper().showFragment(previous);
    } else {
    	this.popup.activity.getActivityHelper().showDefaultScreen();
    } 
  }
}
