/*
 * Turns cancelling a dialog into a back press on the activity held by the given PopupManager; the
 * dialog argument itself is never read.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class BackPressCancelListener implements DialogInterface.OnCancelListener {
  final PopupManager controller;

  BackPressCancelListener(PopupManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    this.controller.activity.onBackPressed();
  }
}
