/*
 * Hands a batch of discovery results to a ListCallback through onListReceived, and only when
 * finish is true then calls onListCompleted, so the last batch arrives before completion.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.ListCallback;

import java.util.List;

final class NotifyDiscoveryTask
  implements Action
{
  final HueEventNotifier notifier;
  final ListCallback callback;
  final List list;
  final boolean finish;

  NotifyDiscoveryTask(HueEventNotifier HueEventNotifier, ListCallback listCallback, List list, boolean finish)
  {
    notifier = HueEventNotifier;
    callback = listCallback;
    this.list = list;
    this.finish = finish;
  }

  @Override
  public final void run() {
    callback.onListReceived(list);
    if (finish)
      callback.onListCompleted();
  }
}
