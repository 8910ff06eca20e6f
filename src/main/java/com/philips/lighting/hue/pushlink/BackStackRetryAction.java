/*
 * Callback for the bridge-lost popup shown over a review dialog or a bridge-event screen: close
 * retries the local bridge connection, refresh leaves the current screen.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.fragments.review.ReviewDialogFragment;

final class BackStackRetryAction extends AbstractLifecycleCallback {
  final PopupCoordinator popup;
  final ReviewDialogFragment dialog;

  BackStackRetryAction(PopupCoordinator popup, ReviewDialogFragment dialog) {
    this.popup = popup;
    this.dialog = dialog;
  }

  @Override
  public final void onClose() {
    LightCacheManager lightCacheManager = LightCacheManager.getInstance();
    // The connecting HUD appears only when connectToIp returns true for the locally stored bridge
    // address.
    boolean status = lightCacheManager.connectToIp(BridgeConnectionHelper.getLocalBridgeIp(this.popup.activity));
    if (status) {
    	NotificationFacade.show(NotificationType.HUD_CONNECTING);
    }
  }

  @Override
  public final void onRefresh() {
    // With a review dialog captured at creation, refresh closes just that dialog; with null, as in
    // the bridge-event screen case, it falls back to a back press.
    if (this.dialog != null) {
      this.dialog.dismiss();
    } else {
    	this.popup.activity.onBackPressed();
    }
  }
}
