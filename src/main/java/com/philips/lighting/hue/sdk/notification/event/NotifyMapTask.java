/*
 * Reports success to a DataCallback by calling onSuccess with the stored map and list together;
 * notifyMap builds it, and a null callback makes run do nothing.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.DataCallback;

import java.util.List;
import java.util.Map;

final class NotifyMapTask
  implements Action
{
  final HueEventNotifier notifier;
  final DataCallback listener;
  final Map map;
  final List list;

  NotifyMapTask(HueEventNotifier HueEventNotifier, DataCallback dataCallback, Map map, List list)
  {
    notifier = HueEventNotifier;
    listener = dataCallback;
    this.map = map;
    this.list = list;
  }

  @Override
  public final void run() {
    DataCallback dataCallback = listener;
    if (dataCallback != null)
      dataCallback.onSuccess(map, list);
  }
}
