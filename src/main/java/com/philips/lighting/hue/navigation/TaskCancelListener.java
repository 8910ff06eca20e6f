/*
 * Button handler that calls the task's open step and nothing else; it does not dismiss the popup
 * through the held manager.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class TaskCancelListener implements DialogInterface.OnClickListener {
  final PopupManager owner;
  final LifecycleCallback task;

  TaskCancelListener(PopupManager owner, LifecycleCallback task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.task.onOpen();
  }
}
