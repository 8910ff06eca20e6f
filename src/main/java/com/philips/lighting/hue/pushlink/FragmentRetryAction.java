/*
 * Callback for the local-connection-lost popup on a timers screen that has timer events: open
 * retries the local bridge connection, refresh resets the fragment's events.
 */
package com.philips.lighting.hue.pushlink;

import com.philips.lighting.hue.common.bridge.LightCacheManager;
import com.philips.lighting.hue.common.callback.AbstractLifecycleCallback;
import com.philips.lighting.hue.common.ui.message.NotificationType;
import com.philips.lighting.hue.common.notification.NotificationFacade;
import com.philips.lighting.hue.common.settings2.BridgeConnectionHelper;
import com.philips.lighting.hue.fragments.HueBaseFragment;
import com.philips.lighting.hue.fragments.TimersAndAlarmsFragment;

final class FragmentRetryAction extends AbstractLifecycleCallback {
  final PopupCoordinator popup;
  final HueBaseFragment fragment;

  FragmentRetryAction(PopupCoordinator popup, HueBaseFragment fragment) {
    this.popup = popup;
    this.fragment = fragment;
  }

  @Override
  public final void onOpen() {
    LightCacheManager lightCacheManager = LightCacheManager.getInstance();
    boolean status = lightCacheManager.connectToIp(BridgeConnectionHelper.getLocalBridgeIp(this.popup.activity));
    if (status) {
    	NotificationFacade.show(NotificationType.HUD_CONNECTING);
    }
  }

  @Override
  public final void onRefresh() {
    // The base refresh runs before the fragment's events are reset.
    super.onRefresh();

    // The cast holds because PopupCoordinator creates this action only for a
    // TimersAndAlarmsFragment; any other fragment type would throw ClassCastException here.
    TimersAndAlarmsFragment timers = (TimersAndAlarmsFragment)this.fragment;
    timers.resetEvents();
  }
}
