/*
 * Button handler that only dismisses the popup through its PopupManager, whichever dialog and
 * button fired it.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
  final PopupManager controller;

  DismissClickListener2(PopupManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.controller.dismiss();
  }
}
