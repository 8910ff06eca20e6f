/*
 * Reports a bridge error for one LightApi by calling onBridgeError with that api and the message
 * on each notifier listener, skipping null entries, in the list order at the moment run begins.
 */
package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;
import com.philips.lighting.model.LightApi;

import java.util.Iterator;

public final class NotifyResourceErrorTask
  implements Action
{
  final HueEventNotifier resource;
  final LightApi api;
  final String message;

  public NotifyResourceErrorTask(HueEventNotifier HueEventNotifier, LightApi api, String message)
  {
    resource = HueEventNotifier;
    this.api = api;
    this.message = message;
  }

  @Override
  public final void run() {
    Iterator iterator = resource.listeners.iterator();
    while (iterator.hasNext()) {
      SdkListener listener = (SdkListener)iterator.next();
      if (listener != null)
        listener.onBridgeError(api, message);
    }
  }
}
