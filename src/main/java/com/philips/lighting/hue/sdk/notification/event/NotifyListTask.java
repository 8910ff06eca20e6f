/*
 * Passes a list of items to an ItemsCallback's onItemsReceived; notifyListChanged builds it only
 * for a non-null callback, and run does no null check of its own.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.ItemsCallback;

import java.util.List;

final class NotifyListTask
  implements Action
{
  final HueEventNotifier notifier;
  final ItemsCallback listener;
  final List list;

  NotifyListTask(HueEventNotifier HueEventNotifier, ItemsCallback itemsCallback, List list)
  {
    notifier = HueEventNotifier;
    listener = itemsCallback;
    this.list = list;
  }

  @Override
  public final void run() {
    listener.onItemsReceived(list);
  }
}
