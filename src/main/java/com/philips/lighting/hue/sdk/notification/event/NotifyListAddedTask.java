/*
 * Announces found bridges by passing the stored list to onBridgesFound on each notifier listener,
 * skipping null entries; every listener receives the same list object.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;

import java.util.Iterator;
import java.util.List;

public final class NotifyListAddedTask
  implements Action
{
  final HueEventNotifier notifier;
  final List listener;

  public NotifyListAddedTask(HueEventNotifier HueEventNotifier, List list)
  {
    notifier = HueEventNotifier;
    listener = list;
  }

  @Override
  public final void run() {
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      Object sdkListener = (SdkListener)iterator.next();
      if (sdkListener != null)
        ((SdkListener)sdkListener).onBridgesFound(listener);
    }
  }
}
