package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.sdk.SdkListener;

import java.util.Iterator;

/**
 * Sends an error code and message to every registered listener in list order.
 */
final class NotifyErrorTask
  implements Action
{
  final HueEventNotifier notifier;
  final int code;
  final String message;

  NotifyErrorTask(HueEventNotifier HueEventNotifier, int code, String message)
  {
    notifier = HueEventNotifier;
    this.code = code;
    this.message = message;
  }

  @Override
  public final void run() {
    // The iterator walks a snapshot, so listeners added or removed meanwhile do not disturb it.
    Iterator iterator = notifier.listeners.iterator();
    while (iterator.hasNext()) {
      SdkListener listener = (SdkListener)iterator.next();
      if (listener != null)
        listener.onError(code, message);
    }
  }
}
