/*
 * Runs on the UI thread after a connection state is set and decides whether to show the connecting
 * HUD.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.listeners2.ConnectionState;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.utilities.ViewUtils;
import com.philips.lighting.hue.navigation.PopupManager;
import com.philips.lighting.hue.navigation.PopupType;

final class ConnectionRunnable implements Runnable {
  final ConnectionPresenter owner;
  final ConnectionState state;

  ConnectionRunnable(ConnectionPresenter owner, ConnectionState state) {
    this.owner = owner;
    this.state = state;
  }

  @Override
  public final void run() {
    PopupType type = PopupManager.getInstance().getCurrentType();
    boolean updated = (type == PopupType.PU_SOFTWARE_UPDATED || type == PopupType.HUD_UPDATING);
    // The HUD appears only when no update popup is current, connectionLost is false,
    // isSetupComplete is false and the state is not portal-only; otherwise the else branch resets
    // connectionLost, so one loss suppresses only one HUD.
    if (!updated && !owner.connectionLost && !owner.isSetupComplete()) {
      if (!state.isPortalOnly()) {
        NotificationFacade.show(NotificationType.HUD_CONNECTING);
      }
    } else {
      ViewUtils.noOpD();
      owner.connectionLost = false;
    }
  }
}
