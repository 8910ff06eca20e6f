/*
 * Announces lost bridges by passing the stored list to onBridgesLost on each notifier listener in
 * turn, skipping null entries; all listeners share the one list.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;

import java.util.Iterator;
import java.util.List;

public final class NotifyListRemovedTask
  implements Action
{
  final HueEventNotifier notifier;
  final List list;

  public NotifyListRemovedTask(HueEventNotifier HueEventNotifier, List list)
  {
    notifier = HueEventNotifier;
    this.list = list;
  }

  @Override
  public final void run() {
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = (SdkListener)iterator.next();
      if (listener != null)
        ((SdkListener)listener).onBridgesLost(list);
    }
  }
}
