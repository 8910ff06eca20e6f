/*
 * Reports one found LightApi by calling onBridgeFound with it on each notifier listener, skipping
 * null entries; an exception from any listener stops delivery to those after it.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;

public final class NotifyResourceTask
  implements Action
{
  final HueEventNotifier notifier;
  final LightApi api;

  public NotifyResourceTask(HueEventNotifier HueEventNotifier, LightApi api)
  {
    notifier = HueEventNotifier;
    this.api = api;
  }

  @Override
  public final void run() {
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      Object listener = (SdkListener)iterator.next();
      if (listener != null)
        ((SdkListener)listener).onBridgeFound(api);
    }
  }
}
