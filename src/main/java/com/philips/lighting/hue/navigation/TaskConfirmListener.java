/*
 * Button handler whose click only invokes the task's open step; it never dismisses through the
 * held manager, and the button index is ignored.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.callback.LifecycleCallback;

final class TaskConfirmListener implements DialogInterface.OnClickListener {
  final PopupManager owner;
  final LifecycleCallback task;

  TaskConfirmListener(PopupManager owner, LifecycleCallback task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.task.onOpen();
  }
}
