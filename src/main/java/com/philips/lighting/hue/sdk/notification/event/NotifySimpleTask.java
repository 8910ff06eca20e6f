package com.philips.lighting.hue.sdk.notification.event;

import com.philips.lighting.hue.callbacks2.DataCallback;

/**
 * Signals onPending (success without payload) to a DataCallback with no payload. A null callback does nothing.
 */
final class NotifySimpleTask
  implements Action
{
  final HueEventNotifier notifier;
  final DataCallback listener;

  NotifySimpleTask(HueEventNotifier HueEventNotifier, DataCallback dataCallback)
  {
    notifier = HueEventNotifier;
    listener = dataCallback;
  }

  @Override
  public final void run() {
    DataCallback dataCallback = listener;
    if (dataCallback != null)
      dataCallback.onPending();
  }
}
