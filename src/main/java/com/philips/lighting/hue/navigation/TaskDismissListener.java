/*
 * Button handler that calls the task's close step and then dismisses the popup through the
 * manager, so close always runs before the dismissal.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class TaskDismissListener implements DialogInterface.OnClickListener {
  final PopupManager owner;
  final LifecycleCallback task;

  TaskDismissListener(PopupManager owner, LifecycleCallback task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.task.onClose();
    this.owner.dismiss();
  }
}
