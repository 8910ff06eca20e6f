/*
 * Button handler that refreshes the given task and dismisses the popup, first logging an analytics
 * event when the popup is of one specific type.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.AppAnalytics;
import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class LastUsedRetryListener implements DialogInterface.OnClickListener {
  final PopupManager owner;
  final PopupType mode;
  final LifecycleCallback task;

  LastUsedRetryListener(PopupManager owner, PopupType mode, LifecycleCallback task) {
    this.owner = owner;
    this.mode = mode;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Only the last-used-bridge retry popup records the dismiss-by-cancel event; every other mode
    // skips logging.
    if (mode == PopupType.PU_LAST_USED_BRIDGE_RETRY) {
      AppAnalytics.getInstance().logSingleParamEvent("App_LastUsedBridgeNotFoundPopupShown", "dismiss", "cancel");
    }
    this.task.onRefresh();
    this.owner.dismiss();
  }
}
