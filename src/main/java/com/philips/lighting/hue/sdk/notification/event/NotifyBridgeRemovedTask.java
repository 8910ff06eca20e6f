/*
 * Reports a lost access point by calling onDisconnected with it on each notifier listener in turn,
 * skipping null entries; a listener that throws keeps the rest from being called.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.AccessPoint2;
import com.philips.lighting.hue.sdk.SdkListener;

import java.util.Iterator;

public final class NotifyBridgeRemovedTask
  implements Action
{
  final HueEventNotifier notifier;
  final AccessPoint2 accessPoint;

  public NotifyBridgeRemovedTask(HueEventNotifier HueEventNotifier, AccessPoint2 accessPoint)
  {
    notifier = HueEventNotifier;
    this.accessPoint = accessPoint;
  }

  @Override
  public final void run() {
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = (SdkListener)iterator.next();
      if (listener != null)
        ((SdkListener)listener).onDisconnected(accessPoint);
    }
  }
}
