/*
 * Lifecycle callback given to plain bridge-lost popups by PopupCoordinator: refresh marks the
 * retry as done and returns to the default screen, while close records that the popup was handled
 * and retries the local bridge connection.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;

final class BackPressAction extends AbstractLifecycleCallback {
  final PopupCoordinator popup;

  BackPressAction(PopupCoordinator popup) {
    this.popup = popup;
  }

  @Override
  public final void onRefresh() {
    // With retryDone set, later showConnectionDialogs calls show no popup until
    // ConnectionPresenter clears the flag again.
    this.popup.retryDone = true;
    this.popup.activity.getActivityHelper().showDefaultScreen();
  }

  @Override
  public final void onClose() {
    this.popup.popupShown = true;
    LightCacheManager cache = LightCacheManager.getInstance();
    boolean status = cache.connectToIp(BridgeConnectionHelper.getLocalBridgeIp(this.popup.activity));
    if (status)
    	NotificationFacade.show(NotificationType.HUD_CONNECTING);
  }
}
