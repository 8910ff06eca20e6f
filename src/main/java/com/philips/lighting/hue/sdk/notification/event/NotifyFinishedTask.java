/*
 * Signals onItemsCompleted to an ItemsCallback; notifyAction creates it only for a non-null
 * callback.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.ItemsCallback;

final class NotifyFinishedTask
  implements Action
{
  final HueEventNotifier notifier;
  final ItemsCallback listener;

  NotifyFinishedTask(HueEventNotifier HueEventNotifier, ItemsCallback itemsCallback)
  {
    notifier = HueEventNotifier;
    listener = itemsCallback;
  }

  @Override
  public final void run() {
    listener.onItemsCompleted();
  }
}
