/*
 * On click, reads the text from the popup's secondary input and stores it as the portal token in
 * the shared light cache.
 */
package com.philips.lighting.hue.navigation;

import android.content.DialogInterface;

import com.philips.lighting.hue.common.bridge.LightCacheManager;

final class ReconnectClickListener implements DialogInterface.OnClickListener {
  final PopupManager controller;

  ReconnectClickListener(PopupManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Read through a static accessor; the held manager is not used.
    String token = PopupManager.getSecondaryInputText();
    LightCacheManager.getInstance().setPortalToken(token);
  }
}
