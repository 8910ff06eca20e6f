/*
 * Button handler that runs the task's refresh step and then closes the popup.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class CancelTaskListener implements DialogInterface.OnClickListener {
  final PopupManager owner;
  final LifecycleCallback task;

  CancelTaskListener(PopupManager owner, LifecycleCallback task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The task's refresh runs before the manager's dialog is cancelled and the manager is
    // dismissed.
    this.task.onRefresh();
    this.owner.dialog.cancel();
    this.owner.dismiss();
  }
}
