/*
 * Button handler whose click does nothing; the PopupManager it holds is stored but never read.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  final PopupManager controller;

  NoOpClickListener(PopupManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
