/*
 * Sends the stored list together with its LightApi to onBridgesFoundFor on each notifier listener,
 * skipping nulls; notifyResourcesChanged creates it, and notifyResourceChanged does so through it
 * with a one-item list.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;
import java.util.List;

final class NotifyResourceListTask
  implements Action
{
  final HueEventNotifier notifier;
  final List list;
  final LightApi resource;

  NotifyResourceListTask(HueEventNotifier HueEventNotifier, List list, LightApi api)
  {
    notifier = HueEventNotifier;
    this.list = list;
    resource = api;
  }

  @Override
  public final void run() {
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      SdkListener listener = (SdkListener)iterator.next();
      if (listener != null)
        listener.onBridgesFoundFor(list, resource);
    }
  }
}
